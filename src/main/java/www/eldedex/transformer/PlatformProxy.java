/*
 * A singleton that connects the game activity to a platform helper and a statistics handler, both
 * chosen by class names in the app's manifest meta-data. initPlatform sets up both objects and
 * registers this object to receive native messages. Each forwarding method then hands its call to
 * whichever of the two objects is non-null, so a call made before setup, or with no class
 * configured, does nothing. SendMessageToCpp posts replies to native code and reports the sdkInit
 * and logIn milestones through SendMessage. setActivity must run first, because nearly every
 * method reads the activity field.
 */
package www.eldedex.transformer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.components.ComponentProtocol;
import com.components.ComponentStatisticHandler;
import com.components.ComponentStatistics;
import com.components.PlatformHelper;
import com.easyndk.classes.AndroidNDKHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformProxy implements ComponentProtocol {
    //proxy，将消息分发到各个统计点，然后到相应平台里面去
    private static PlatformProxy proxy = null;

    /**
     * Set through setActivity and read by nearly every method, so it must be set before
     * initPlatform or any forwarded call.
     */
    public Transformer activity;
    /**
     * Stays null unless PlatformClass names a class that loads and instantiates; every platform
     * forward checks it first.
     */
    private PlatformHelper platformHelper = null;
    /**
     * Created only in initPlatform's finally block, and only once a helper exists; every
     * statistics forward checks it first.
     */
    private ComponentStatisticHandler statisticsHandler = null;
    private View startView;

    private String TAG = "PlatformProxy";

    /**
     * local_startup is reported before any class loading, so the startup step is sent even when
     * the helper fails to load. After that, this object is registered as the receiver for native
     * messages.
     */
    public void initPlatform() {
        SendMessage("local_startup", null);
        AndroidNDKHelper.SetNDKReciever(this);
        try {
            // Returns "" when the key is absent, so the class name is never null here.
            String className = getMetaDataValue("PlatformClass");
            Log.e("noplatform", className);
            if (className != "") {
                // Reflection needs a public no-argument constructor. Any of the caught failures
                // leaves platformHelper null, and every later forward to it is skipped.
                platformHelper = (PlatformHelper) Class.forName(className).newInstance();
                // The call handler is set before init, so the helper can already call back into
                // this proxy while it initialises.
                platformHelper.setCallHandler(this);
                platformHelper.init(activity);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {

        } finally {
            // statistics are only set up once a platform helper exists
            try {
                if (platformHelper != null) {
                    statisticsHandler = new ComponentStatisticHandler();
                    // The extended channel wins when it is set. If PLATFORM_CHANNEL_EXT is missing
                    // it reads as "", and PLATFORM_CHANNEL is used instead.
                    String channel = getMetaDataValue("PLATFORM_CHANNEL_EXT");
                    if (channel.equals("")) {
                        channel = getMetaDataValue("PLATFORM_CHANNEL");
                    }
                    String statisticsClassName = getMetaDataValue("UMStatisticsClass");
                    if (statisticsClassName != "") {
                        // The statistics class is loaded the same way as the helper, so the
                        // handler gets at most one component from meta-data.
                        Class  c = Class.forName(statisticsClassName);
                        if (c != null) {
                            ComponentStatistics statistics = (ComponentStatistics)c.newInstance();
                            statisticsHandler.addComponent(statistics);
                            Log.e(TAG,statisticsClassName);
                        }
                    }
                    // This runs whether or not a statistics class is named. Any exception earlier
                    // in the block, such as a class that fails to load, skips this call and is
                    // dropped, which leaves a handler with no channel set.
                    statisticsHandler.initChannel(activity, channel);
                }
            } catch (Exception f) {

            }

        }
    }

    /**
     * Reads one application-level entry from the manifest meta-data. It returns "" when the key is
     * missing, when there is no meta-data bundle, or when the package lookup fails. Non-string
     * values go through toString, so an integer entry of 12 comes back as "12".
     */
    public String getMetaDataValue(String metaKey) {
        Object value = null;
        PackageManager packageManager = activity.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(metaKey);//get(key),这个getMetadata里面用的key的话，android天生就会在manifest.xml里面去找
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetadata", metaKey + "not found");
        }
        // Callers compare against "", never null, because absence is mapped to the empty string.
        return value == null ? "" : value.toString();
    }

    /**
     * The marker file is the only state that lasts across launches. createNewFile leaves an
     * existing file alone, so calling this again is harmless, and nothing happens when activity is
     * null.
     */
    protected void setRecordedSymbol() {
        if (activity != null) {
            String path = activity.getFilesDir().getAbsolutePath();
            // java.io.File resolves a child path with a leading slash under the parent, so the
            // file sits inside the app's files directory.
            File file = new File(path, "/empty.data");
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the marker file exists. Any exception, for example activity still
     * being null, yields false, and SendMessage then keeps sending reports.
     */
    protected Boolean getRecordedSymbol() {
        boolean result = false;
        try {
            String path = activity.getFilesDir().getAbsolutePath();
            File file = new File(path, "/empty.data");
            if (file.exists()) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PlatformProxy() {

    }

    public static PlatformProxy getInstance() {
        if (proxy == null) {
            proxy = new PlatformProxy();

        }
        return proxy;
    }

    public void setActivity(Transformer a) {
        activity = a;
    }

    /**
     * May return null when no platform class was configured or loaded.
     */
    public PlatformHelper getPlatformHelper() {
        return platformHelper;
    }

    @Override
    public void SendMessage(String message, JSONObject items) {
        // The check matches "local_" anywhere in the text, not only as a prefix. A null message,
        // or one without "local_", does nothing.
        // While the device is not marked as recorded, each local_ step goes to LOG_URL; the mark
        // is set once local_logined has been sent, so later steps send nothing.
        if (message != null && message.contains("local_") && !getRecordedSymbol()) {
            // Each report carries the event name and PLATFORM_CHANNEL. The extended channel chosen
            // in initPlatform is not used here.
            Map<String, String> params = new HashMap<String, String>();
            params.put("event", message);
            params.put("pt", getMetaDataValue("PLATFORM_CHANNEL"));
            HttpUtils.get(getMetaDataValue("LOG_URL"), params);
            // The marker is written after the request is issued, so local_logined itself is still
            // reported before reporting stops.
            if (message.equals("local_logined")) {
                setRecordedSymbol();
            }
        }

    }

    /**
     * The native call is queued onto the GL thread and runs later, while the milestone report
     * below runs at once on the caller's thread. Both parameters are final so the Runnable can
     * capture them. For example, SendMessageToCpp("logIn", p) queues logIn for native code and
     * immediately reports local_logined, which writes the marker.
     */
    @Override
    public void SendMessageToCpp(final String method, final JSONObject params) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AndroidNDKHelper.SendMessageWithParameters(method, params);

            }
        });
        // Only sdkInit and logIn produce milestone reports; any other method, including null, is
        // just forwarded.
        if (method != null && method.equals("sdkInit")) {
            SendMessage("local_sdkinited", null);
        } else if (method != null && method.equals("logIn")) {
            SendMessage("local_logined", null);
        }

    }

    /**
     * The ToBi methods forward only to the statistics handler, so they do nothing until
     * initPlatform has created it.
     */
    public void beginEventToBi(JSONObject parameterObject) {

        if (statisticsHandler != null) {
            statisticsHandler.beginEventToBi(activity, parameterObject);
        }

    }

    public void beginLogPageViewToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.beginLogPageViewToBi(activity, parameterObject);
        }

    }

    public void bindFaceBook(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.bindFaceBook(activity, parameterObject);
        }
    }

    public void bonusItemToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.bonusItemToBi(activity, parameterObject);
        }

    }

    public void bonusToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.bonusToBi(activity, parameterObject);
        }

    }

    public void buyItemToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.buyItemToBi(activity, parameterObject);
        }

    }

    public void cacheFBPicture(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.cacheFBPicture(activity, parameterObject);
        }
    }

    public void checkLogin(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.checkLogin(activity, parameterObject);
        }
    }

    public void checkObbRes(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.checkObbRes(activity, parameterObject);
        }
    }

    /**
     * Goes to both targets, the helper first and then the statistics handler.
     */
    public void checkUpdate(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.checkUpdate(activity, parameterObject);
        }
        if (statisticsHandler != null) {
            statisticsHandler.checkUpdate(activity, parameterObject);
        }

    }

    /**
     * Copies the "text" value, trimmed, to the clipboard. A missing key throws JSONException,
     * which is printed, and the clipboard is left unchanged.
     */
    @SuppressLint("NewApi")
    public void copyToClip(JSONObject parameterObject) {
        String content;
        try {
            content = parameterObject.getString("text");
            // Only API levels above 11 use the ClipData clipboard with the label "code"; level 11
            // and below use the text-only clipboard.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("code", content.trim());
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content.trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void createRole(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.createRole(activity, parameterObject);
        }
    }

    public void endEventToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.endEventToBi(activity, parameterObject);
        }

    }

    public void endLogPageViewToBi(JSONObject parameterObject) {

        if (statisticsHandler != null) {
            statisticsHandler.endLogPageViewToBi(activity, parameterObject);
        }

    }

    public void enterGame(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.enterGame(activity, parameterObject);
        }
    }

    public void eventToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.eventToBi(activity, parameterObject);
        }

    }
    //when user exit the game
    public void exitGame(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.exitGame(activity, parameterObject);
        }
    }

    public void failLevelToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.failLevelToBi(activity, parameterObject);
        }

    }

    public void fbShare(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.fbShare(activity, parameterObject);
        }
    }

    public void fetchUrlPicture(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.fetchUrlPicture(activity, parameterObject);
        }
    }

    public void finishLevelToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.finishLevelToBi(activity, parameterObject);
        }

    }

    public void getFBFriends(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.getFBFriends(activity, parameterObject);
        }
    }

    public void getFbInfo(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.getFbInfo(activity, parameterObject);
        }
    }

    public void getPlatForm(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.getPlatForm(activity, parameterObject);
        }
    }

    public void inviteFBFriends(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.inviteFBFriends(activity, parameterObject);
        }
    }

    public void isLogined(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.isLogined(activity, parameterObject);
        }
    }

    /**
     * The helper hides its start loading view before login begins. local_sdklogining is reported
     * even without a helper, and the statistics handler is called last.
     */
    public void logIn(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.hideStartLoadingView();
            platformHelper.logIn(activity, parameterObject);
        }
        SendMessage("local_sdklogining", null);
        if (statisticsHandler != null) {
            statisticsHandler.logIn(activity, parameterObject);
        }

    }

    public void logInResult(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.logInResult(activity, parameterObject);
        }
    }

    public void logOut(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.logOut(activity, parameterObject);
        }
        if (statisticsHandler != null) {
            statisticsHandler.logOut(activity, parameterObject);
        }

    }

    public void logPageViewToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.logPageViewToBi(activity, parameterObject);
        }

    }

    public void logToBI(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.logToBI(activity, parameterObject);
        }

    }

    /**
     * The "name" value gets the .mp4 extension added, so "intro" plays "intro.mp4". A missing key
     * is printed and nothing plays.
     */
    public void moviePlay(JSONObject parameterObject) {
        Log.e("sanguo", "moviePlay ---------------");
        try {
            String movieFile = parameterObject.getString("name");
            VideoView.playVideo(movieFile+".mp4", activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle forwards pass on the activity they receive, which shadows the activity field.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (platformHelper != null) {
            platformHelper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onCoinChangedToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.onCoinChangedToBi(activity, parameterObject);
        }

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (platformHelper != null) {
            platformHelper.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onDestroy(Activity activity) {
        if (platformHelper != null) {
            platformHelper.onDestroy(activity);
        }
    }

    public void onEventToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.onEventToBi(activity, parameterObject);
        }

    }

    /**
     * Returns false when there is no helper; otherwise it returns the helper's result.
     */
    public Boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        Boolean retval = false;
        if (platformHelper != null) {
            retval = platformHelper.onKeyUp(activity, keyCode, event);
        }
        return retval;
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        if (platformHelper != null) {
            platformHelper.onNewIntent(activity, newIntent);
        }
    }

    /**
     * The statistics handler is paused before the helper; onResume below uses the same order.
     */
    public void onPause(Activity activity) {
        if (statisticsHandler != null) {
            statisticsHandler.onPause(activity);
        }
        if (platformHelper != null) {
            platformHelper.onPause(activity);
        }
    }

    /**
     * No activity is passed in, so the activity field is handed to the helper.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (platformHelper != null) {
            platformHelper.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
        }
    }

    public void onRestart(Activity activity) {
        if (platformHelper != null) {
            platformHelper.onRestart(activity);
        }
    }
    //当用户返回这个游戏的时候
    public void onResume(Activity activity) {
        if (statisticsHandler != null) {
            statisticsHandler.onResume(activity);
        }
        if (platformHelper != null) {
            platformHelper.onResume(activity);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (platformHelper != null) {
            platformHelper.onSaveInstanceState(activity, outState);
        }
    }

    public void onStart(Activity activity) {
        if (platformHelper != null) {
            platformHelper.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        if (platformHelper != null) {
            platformHelper.onStop(activity);
        }
    }

    public void onUserLevelChangeToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.onUserLevelChangeToBi(activity, parameterObject);
        }

    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (platformHelper != null) {
            platformHelper.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * Goes to both targets, the helper first, so a payment reaches the platform and the
     * statistics.
     */
    public void pay(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.pay(activity, parameterObject);
        }
        if (statisticsHandler != null) {
            statisticsHandler.pay(activity, parameterObject);
        }

    }

    public void payBeginToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.payBeginToBi(activity, parameterObject);
        }

    }

    public void payItemToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.payItemToBi(activity, parameterObject);
        }

    }

    public void paySuccessToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.paySuccessToBi(activity, parameterObject);
        }

    }

    public void payToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.payToBi(activity, parameterObject);
        }

    }

    /**
     * Ignores its parameter and plays main0.mp4 every time.
     */
    public void playShenkaVideo(JSONObject parameterObject) {
        VideoView.playVideo("main0.mp4", activity);
    }

    public void profileSignInWithPUIDToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.profileSignInWithPUIDToBi(activity, parameterObject);
        }

    }

    public void profileSignOffToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.profileSignOffToBi(activity, parameterObject);
        }

    }

    /**
     * local_sdkiniting is reported after the helper's sdkInit call. The later local_sdkinited
     * comes only when SendMessageToCpp is called with "sdkInit".
     */
    public void sdkInit(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.sdkInit(activity, parameterObject);
        }
        SendMessage("local_sdkiniting", null);
        if (statisticsHandler != null) {
            statisticsHandler.sdkInit(activity, parameterObject);
        }

    }

    public void sendAllData(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.sendAllData(activity, parameterObject);
        }
    }

    public void setUserLevelIdToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.setUserLevelIdToBi(activity, parameterObject);
        }

    }

    public void shareLinkContent(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.shareLinkContent(activity, parameterObject);
        }
    }

    public void sharePhotoContent(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.sharePhotoContent(activity, parameterObject);
        }
    }

    public void showExitDialog(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.showExitDialog(activity,parameterObject);
        }
    }

    /**
     * Goes to both targets, the helper first.
     */
    public void showGameCenter(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.showGameCenter(activity, parameterObject);
        }
        if (statisticsHandler != null) {
            statisticsHandler.showGameCenter(activity, parameterObject);
        }

    }

    public void startLevelToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.startLevelToBi(activity, parameterObject);
        }

    }

    public void switchAccount(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.switchAccount(activity, parameterObject);
        }

    }

    public void toGameScore(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.toGameScore(activity, parameterObject);
        }
    }

    public void useItemToBi(JSONObject parameterObject) {
        if (statisticsHandler != null) {
            statisticsHandler.useItemToBi(activity, parameterObject);
        }

    }

    /**
     * Forwards to the helper; does nothing when no helper is loaded.
     */
    public void weChatShare(JSONObject parameterObject) {
        if (platformHelper != null) {
            platformHelper.weChatShare(activity, parameterObject);
        }
    }


}
