/*
 * Drives the GuoPan helper through PlatformProxy on a freshly started Transformer. Answers to the
 * game are read back with Game.lastMessage, and SDK calls are counted in the GPApi log with
 * Game.count. The GPApi from GPApiFactory can be told to cancel the next login or pay for the next
 * purchase, so each test sets the outcome it wants before it calls the proxy.
 */
package www.eldedex.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.flamingo.sdk.access.GPApiFactory;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The GuoPan platform's jobs, as the game reaches them through PlatformProxy. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private Transformer game;
    private PlatformProxy proxy;

    /**
     * Game.start resets the static proxy, so every test gets a new activity and a new proxy.
     */
    @Before
    public void startGame() throws Exception {
        game = Game.start(null).get();
        proxy = PlatformProxy.getInstance();
    }

    /**
     * The last child of the content view is drawn on top, so it is the start image or video while
     * one is shown.
     */
    private View topView() {
        ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startShowsTheImageThenPlaysTheStartVideo() {
        // Right after setup the start image is on top, and the SDK has been initialised exactly
        // once.
        assertTrue(topView() instanceof ImageView);
        assertEquals(1, Game.count("GPApi", "initSdk"));

        // After one second of main looper time the start video is on top, playing the raw resource
        // start, and no ImageView remains at index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(topView() instanceof VideoView);
        int start = game.getResources().getIdentifier("start", "raw", game.getPackageName());
        assertTrue(shadowOf((VideoView) topView()).getVideoURIString().endsWith("/" + start));
        assertFalse(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void sdkInitTellsTheGameAPlatformIsThere() throws Exception {
        proxy.sdkInit(new JSONObject());
        // noplatform false tells the game that a platform helper is loaded.
        assertFalse(Game.lastMessage("sdkInit").getBoolean("noplatform"));
    }

    @Test
    public void logInHidesTheStartImageAndSignsIn() throws Exception {
        // With the next login cancelled, logIn still hides the start image at once; after the
        // looper runs it answers result false, and isLogined reports 0.
        GPApiFactory.getGPApi().setNextLoginCancelled();
        proxy.logIn(new JSONObject());
        assertFalse(topView() instanceof ImageView);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Game.lastMessage("logIn").getBoolean("result"));
        proxy.isLogined(new JSONObject());
        assertEquals(0, Game.lastMessage("isLogined").getInt("result"));

        // A successful login answers with the SDK's token as sessionId, its uin as uid, result
        // true and needverify true; isLogined then reports 200.
        proxy.logIn(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject login = Game.lastMessage("logIn");
        assertEquals(GPApiFactory.getGPApi().getLoginToken(), login.getString("sessionId"));
        assertEquals(GPApiFactory.getGPApi().getLoginUin(), login.getString("uid"));
        assertTrue(login.getBoolean("result"));
        assertTrue(login.getBoolean("needverify"));

        proxy.isLogined(new JSONObject());
        assertEquals(200, Game.lastMessage("isLogined").getInt("result"));
    }

    @Test
    public void payAnswersUnpaidUnlessPaidAndNeedsAUnit() throws Exception {
        // unit is required: the last call below removes it, and then no buy reaches the SDK and
        // the game gets no answer.
        JSONObject order = new JSONObject().put("goodsName", "gems").put("orderid", "o1")
                .put("unit", 6).put("goodsId", "g1");
        proxy.pay(order);
        JSONObject answer = Game.lastMessage("pay");
        // A purchase that is not marked paid answers -1 with the cancel message; setNextBuyPaid
        // makes the next answer 0.
        assertEquals(-1, answer.getInt("result"));
        assertEquals("支付取消", answer.getString("errmsg"));

        GPApiFactory.getGPApi().setNextBuyPaid();
        proxy.pay(order);
        assertEquals(0, Game.lastMessage("pay").getInt("result"));

        // Clearing the log keeps the earlier pay answers from satisfying the no-answer check
        // below.
        ShadowLog.clear();
        order.remove("unit");
        proxy.pay(order);
        assertEquals(0, Game.count("GPApi", "buy"));
        assertNull(Game.lastMessage("pay"));
    }

    @Test
    public void sendAllDataUploadsThePlayerWithTheServerIdAsName() throws Exception {
        JSONObject player = new JSONObject().put("roleLevel", "12").put("roleName", "Li")
                .put("serverId", "s7").put("userId", "u9");
        proxy.sendAllData(player);
        // s7 appears twice in the logged upload, once as the server id and once as the server
        // name.
        assertEquals(1, Game.count("GPApi", "uploadPlayerInfo player u9 Li level 12 server s7 s7"));

        // Without roleName no second upload is made, so the count stays 1.
        player.remove("roleName");
        proxy.sendAllData(player);
        assertEquals(1, Game.count("GPApi", "uploadPlayerInfo"));
    }

    @Test
    public void exitGameAndTheBackKeyAskTheSdkAndKeepPlaying() {
        // exitGame and the back key each call the SDK's exit, which gives 2, and neither of them
        // finishes the activity.
        proxy.exitGame(new JSONObject());
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, Game.count("GPApi", "exit"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void checkUpdateAndGetPlatFormAnswerTheGame() throws Exception {
        proxy.checkUpdate(new JSONObject());
        // checkUpdate answers with an empty object.
        assertEquals(0, Game.lastMessage("checkUpdate").length());
        proxy.getPlatForm(new JSONObject());
        assertEquals("mobage", Game.lastMessage("getPlatForm").getString("platform"));
    }
}
