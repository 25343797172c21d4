/*
 * Checks that when PlatformClass is cleared from meta-data, Transformer starts with no platform
 * helper and no Umeng component. Game calls through PlatformProxy then reach neither the game nor
 * the GuoPan SDK.
 */
package www.eldedex.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NoPlatformTest {

    @Test
    public void withoutPlatformClassNothingIsLoadedAndCallsDoNothing() throws Exception {
        Game.setMetaData("PlatformClass", null);
        Game.start(null);
        PlatformProxy proxy = PlatformProxy.getInstance();
        assertNull(proxy.getPlatformHelper());
        // StartTest sees exactly one such PlatformProxy log line when the component loads, so zero
        // lines here means it was not loaded.
        assertEquals(0, Game.count("PlatformProxy", "com.calsario.UmengStatistics"));

        JSONObject params = new JSONObject();
        proxy.sdkInit(params);
        proxy.logIn(params);
        proxy.pay(params);
        proxy.getPlatForm(params);
        proxy.exitGame(params);
        // An empty AndroidNDKHelper log means no answer reached the game, and an empty GPApi log
        // means the SDK was never called.
        assertEquals(0, ShadowLog.getLogsForTag("AndroidNDKHelper").size());
        assertEquals(0, ShadowLog.getLogsForTag("GPApi").size());
    }
}
