/*
 * Checks what each statistics call reaches in the Umeng SDK. mockStatic with CALLS_REAL_METHODS
 * keeps the SDK's real static methods while recording every call for verify. The mocks are opened
 * before Game.start, so the calls made during setup are recorded too. They are closed after each
 * test, because a static mock lives until closed and another one cannot be opened on that thread.
 * Each test also checks how payload values are converted, such as doubles truncated to ints.
 */
package www.eldedex.transformer;

import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's statistics calls, from PlatformProxy through ComponentStatisticHandler and
 * UmengStatistics to the Umeng SDK. UMGameAgent's inherited calls are MobclickAgent's.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private MockedStatic<UMGameAgent> gameAgent;
    private MockedStatic<MobclickAgent> agent;
    private ActivityController<Transformer> controller;
    private Transformer game;
    private PlatformProxy proxy;

    @Before
    public void startGame() throws Exception {
        gameAgent = mockStatic(UMGameAgent.class, CALLS_REAL_METHODS);
        agent = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS);
        controller = Game.start(null);
        game = controller.get();
        proxy = PlatformProxy.getInstance();
    }

    @After
    public void closeMocks() {
        // Both mocks must be closed, or the next test's mockStatic on the same class fails.
        gameAgent.close();
        agent.close();
    }

    /**
     * Takes alternating keys and values: json("eventId", "tab", "label", "bag") gives
     * {"eventId":"tab","label":"bag"}. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private static JSONObject json(Object... keyValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    @Test
    public void initChannelStartsGameModeAndTheLifecycleReachesUmeng() {
        // init, the game scenario and onResume already ran during Game.start; only the pause is
        // driven here, through the controller.
        gameAgent.verify(() -> UMGameAgent.init(game));
        agent.verify(() -> MobclickAgent.setScenarioType(game, MobclickAgent.EScenarioType.E_UM_GAME));
        agent.verify(() -> MobclickAgent.onResume(game));
        controller.pause();
        agent.verify(() -> MobclickAgent.onPause(game));
    }

    @Test
    public void eventToBiTakesEachOfItsFourPaths() throws Exception {
        // The four paths are eventId alone, with label, with millisecond, and with both. 1500.7 is
        // sent as the int 1500, and a label that comes with a duration is sent as the map
        // {type=label}.
        proxy.eventToBi(json("eventId", "open"));
        proxy.eventToBi(json("eventId", "tab", "label", "bag"));
        proxy.eventToBi(json("eventId", "load", "millisecond", 1500.7));
        proxy.eventToBi(json("eventId", "fight", "label", "boss", "millisecond", 20));
        agent.verify(() -> MobclickAgent.onEvent(game, "open"));
        agent.verify(() -> MobclickAgent.onEvent(game, "tab", "bag"));
        agent.verify(() -> MobclickAgent.onEventValue(game, "load", Collections.<String, String>emptyMap(), 1500));
        agent.verify(() -> MobclickAgent.onEventValue(game, "fight", Collections.singletonMap("type", "boss"), 20));
    }

    @Test
    public void levelsAndThePlayerLevel() throws Exception {
        // level is sent as a string to the level calls whether it arrives as 3 or "3";
        // setPlayerLevel takes an int, so 6.9 becomes 6.
        proxy.startLevelToBi(json("level", 3));
        proxy.finishLevelToBi(json("level", "3"));
        proxy.failLevelToBi(json("level", "4"));
        proxy.setUserLevelIdToBi(json("level", 5));
        proxy.onUserLevelChangeToBi(json("level", 6.9));
        gameAgent.verify(() -> UMGameAgent.startLevel("3"));
        gameAgent.verify(() -> UMGameAgent.finishLevel("3"));
        gameAgent.verify(() -> UMGameAgent.failLevel("4"));
        gameAgent.verify(() -> UMGameAgent.setPlayerLevel(5));
        gameAgent.verify(() -> UMGameAgent.setPlayerLevel(6));
    }

    @Test
    public void moneyAndItems() throws Exception {
        // Amounts become doubles where the SDK takes doubles, so cash 6 and coin 60 become 6.0 and
        // 60.0, while source and amount stay ints.
        proxy.payToBi(json("cash", 6, "coin", 60, "source", 1));
        proxy.payItemToBi(json("cash", 30, "source", 2, "item", "sword", "amount", 1, "price", 25));
        proxy.buyItemToBi(json("item", "potion", "amount", 3, "price", 5));
        proxy.useItemToBi(json("item", "potion", "amount", 1, "price", 5));
        proxy.bonusToBi(json("coin", 100, "source", 3));
        proxy.bonusItemToBi(json("item", "gem", "amount", 2, "price", 10, "source", 4));
        gameAgent.verify(() -> UMGameAgent.pay(6.0, 60.0, 1));
        // The SDK's pay takes cash, item, amount, price and source in that order, which differs
        // from the payload's key order.
        gameAgent.verify(() -> UMGameAgent.pay(30.0, "sword", 1, 25.0, 2));
        gameAgent.verify(() -> UMGameAgent.buy("potion", 3, 5.0));
        gameAgent.verify(() -> UMGameAgent.use("potion", 1, 5.0));
        gameAgent.verify(() -> UMGameAgent.bonus(100.0, 3));
        gameAgent.verify(() -> UMGameAgent.bonus("gem", 2, 10.0, 4));
    }

    @Test
    public void pageViewsBeginAndEnd() throws Exception {
        // A page view is a begin and an end with the same pageName; each passes the name through
        // unchanged.
        proxy.beginLogPageViewToBi(json("pageName", "shop"));
        proxy.endLogPageViewToBi(json("pageName", "shop"));
        agent.verify(() -> MobclickAgent.onPageStart("shop"));
        agent.verify(() -> MobclickAgent.onPageEnd("shop"));
    }

    @Test
    public void signInAndOff() throws Exception {
        // logToBI signs in with uid and pt when pt is present and with uid alone otherwise; an
        // empty uid with pt produces no two-argument sign-in.
        proxy.logToBI(json("uid", "u1", "pt", "guopan"));
        proxy.logToBI(json("uid", "u2"));
        proxy.logToBI(json("uid", "", "pt", "guopan"));
        // profileSignInWithPUIDToBi follows the same rule, with puid and provider in place of uid
        // and pt.
        proxy.profileSignInWithPUIDToBi(json("puid", "p1", "provider", "wx"));
        proxy.profileSignInWithPUIDToBi(json("puid", "p2"));
        proxy.profileSignOffToBi(new JSONObject());
        agent.verify(() -> MobclickAgent.onProfileSignIn("u1", "guopan"));
        agent.verify(() -> MobclickAgent.onProfileSignIn("u2"));
        agent.verify(() -> MobclickAgent.onProfileSignIn("", "guopan"), never());
        agent.verify(() -> MobclickAgent.onProfileSignIn("p1", "wx"));
        agent.verify(() -> MobclickAgent.onProfileSignIn("p2"));
        agent.verify(() -> MobclickAgent.onProfileSignOff());
    }

    @Test
    public void platformCallsAreRecordedAsEvents() throws Exception {
        // Platform calls are recorded as events named after the call even when their payloads are
        // empty.
        proxy.pay(new JSONObject());
        proxy.checkUpdate(new JSONObject());
        proxy.logOut(new JSONObject());
        proxy.sdkInit(new JSONObject());
        proxy.showGameCenter(new JSONObject());
        for (String event : new String[] {"pay", "checkUpdate", "logOut", "sdkInit", "showGameCenter"}) {
            agent.verify(() -> MobclickAgent.onEvent(game, event));
        }
    }

    @Test
    public void aPayloadWithoutARequiredKeyRecordsNothing() throws Exception {
        // Each payload lacks what its call needs: eventId, level, price, or a numeric source,
        // since "shop" is a string. Nothing is recorded for any of them.
        proxy.eventToBi(json("label", "bag"));
        proxy.startLevelToBi(new JSONObject());
        proxy.payItemToBi(json("cash", 30, "source", 2, "item", "sword", "amount", 1));
        proxy.bonusItemToBi(json("item", "gem", "amount", 2, "price", 10, "source", "shop"));
        agent.verify(() -> MobclickAgent.onEvent(game, "bag"), never());
        gameAgent.verify(() -> UMGameAgent.startLevel(anyString()), never());
        gameAgent.verify(() -> UMGameAgent.pay(anyDouble(), anyString(), anyInt(), anyDouble(), anyInt()), never());
        gameAgent.verify(() -> UMGameAgent.bonus(anyString(), anyInt(), anyDouble(), anyInt()), never());
    }
}
