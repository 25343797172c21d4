/*
 * Runs the real start path. SplashActivity sends a device report to the log server, then after a
 * short delay opens Transformer and finishes. Transformer loads PlatformHelperGuoPan named in
 * meta-data, loads the Umeng statistics component, and shows the start image. ANDROID_ID and the
 * model are set first, so the report's values can be checked exactly.
 */
package www.eldedex.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calsario.UmengStatistics;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import www.eldedex.com.PlatformHelperGuoPan;

/** The start: SplashActivity reports the device, then opens Transformer, which loads its helpers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReportsTheDeviceAndOpensTransformer() throws Exception {
        // Copies Robolectric's captured log lines to standard output as well.
        ShadowLog.stream = System.out;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setModel("Pixel 7 Pro");
        // The server sets LOG_URL before the splash starts, so the report reaches it;
        // try-with-resources stops the server afterwards.
        try (Game.LogServer server = new Game.LogServer()) {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

            // Waits up to five seconds for the report, and null fails the assertion below.
            Map<String, String> report = server.next(5000);
            assertNotNull("the device report", report);
            assertEquals("splash", report.get("event"));
            assertEquals("guopan", report.get("pt"));
            // osver and ver are fixed expected strings, while an_id is the ANDROID_ID set above.
            assertEquals("35", report.get("osver"));
            assertEquals("a1b2c3", report.get("an_id"));
            assertEquals("1.0", report.get("ver"));
            // device equals Build.MODEL, which ShadowBuild.setModel changed above; mk is only
            // checked to be present.
            assertEquals(android.os.Build.MODEL, report.get("device"));
            assertTrue(report.containsKey("mk"));
            // Until the main looper advances, nothing is started and the splash is still open.
            assertTrue(shadowOf(splash).getNextStartedActivity() == null && !splash.isFinishing());

            // 300 ms of looper time lets the splash's delayed step run, which starts Transformer
            // and finishes the splash.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(Transformer.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // Robolectric does not launch the recorded intent by itself, so it is started here
            // through Game.start.
            Transformer game = Game.start(next).get();
            assertTrue(PlatformProxy.getInstance().getPlatformHelper() instanceof PlatformHelperGuoPan);
            // PlatformProxy logs the statistics class name once when it loads the component.
            assertEquals(1, Game.count("PlatformProxy", UmengStatistics.class.getName()));
            ViewGroup content = game.findViewById(android.R.id.content);
            assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        }
    }
}
