/*
 * Base class that a platform integration extends: a subclass must supply init and getPlatFormName,
 * and every other game call or lifecycle hook defaults to doing nothing. Answers reach the game
 * only after setCallHandler has run, because dispatchMessageToProxy drops them while no handler is
 * set. showStartLoadingView and hideStartLoadingView share startView and startActivity, so only
 * the most recently shown start image is tracked for removal. getPlatForm is the one game call
 * answered here, with the name the subclass reports.
 */
package com.components;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import www.eldedex.transformer.VideoView;

/**
 * Base of a platform helper, the class that the PlatformClass meta-data names. The game's calls and the
 * activity's lifecycle reach it through PlatformProxy; each does nothing here unless the platform
 * overrides it. Answers go back to the game through dispatchMessageToProxy.
 */
public abstract class PlatformHelper {

    /**
     * Log tag for the missing start image error.
     */
    private static final String TAG = "PlatformHelper";
    /**
     * Null until setCallHandler runs; while it is null, every answer is silently dropped.
     */
    private ComponentProtocol callHandler;
    /**
     * The activity the start image was added to, kept so the removal can be posted to its UI
     * thread.
     */
    private Activity startActivity;
    /**
     * The start image on screen, or null when none is shown; null makes hideStartLoadingView do
     * nothing.
     */
    private ImageView startView;

    public abstract void init(Activity activity);

    public abstract String getPlatFormName();

    public void setCallHandler(ComponentProtocol handler) {
        callHandler = handler;
    }

    /**
     * Subclasses send every answer through here, and the method name is passed on unchanged, so
     * the game sees exactly the name given, such as getPlatForm.
     */
    protected void dispatchMessageToProxy(String method, JSONObject params) {
        if (callHandler != null) {
            callHandler.SendMessageToCpp(method, params);
        }
    }

    /**
     * Shows the image of that name from assets over the whole activity until hideStartLoadingView.
     */
    public void showStartLoadingView(Activity activity, String imageName) {
        // An IOException from opening the asset is only logged, so a missing image leaves the
        // screen and startView as they were.
        try {
            InputStream in = activity.getAssets().open(imageName);
            startView = new ImageView(activity);
            // FIT_XY stretches the bitmap to fill the view and does not keep its aspect ratio.
            startView.setScaleType(ImageView.ScaleType.FIT_XY);
            startView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
            // Stored before the view is added so that hideStartLoadingView can post the removal to
            // this activity.
            startActivity = activity;
            // MATCH_PARENT in both directions lays the image over the whole content area, on top
            // of the views added before it.
            activity.addContentView(startView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (IOException e) {
            Log.e(TAG, imageName + " not found");
        }
    }

    /**
     * Does nothing when no start view is shown.
     */
    public void hideStartLoadingView() {
        // startView is cleared before the removal is posted, so a second call finds null and posts
        // nothing.
        final ImageView view = startView;
        startView = null;
        if (view != null) {
            // Android requires view hierarchy changes on the UI thread, and this method may be
            // called from another thread, so the removal is posted there.
            startActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
        }
    }

    /**
     * VideoView.playVideo strips the extension, so this plays the raw resource named start.
     */
    public void playStartVideo(Activity activity) {
        VideoView.playVideo("start.mp4", activity);
    }

    /**
     * The back key asks the platform to exit and counts as handled; other keys are not handled.
     */
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so whatever exitGameByBackKey does replaces the
        // default handling; PlatformTest checks the activity keeps running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGameByBackKey(activity);
            return true;
        }
        return false;
    }

    /**
     * Empty here, so on a platform that does not override it the back key is consumed and nothing
     * else happens.
     */
    public void exitGameByBackKey(Activity activity) {
    }

    /**
     * Answers under the method name getPlatForm with {"platform": name}; a helper that reports
     * mobage sends {"platform":"mobage"}. If getPlatFormName returns null, put removes the key and
     * the game gets an empty object.
     */
    public void getPlatForm(Activity activity, JSONObject params) {
        try {
            JSONObject jsonRet = new JSONObject();
            jsonRet.put("platform", getPlatFormName());
            dispatchMessageToProxy("getPlatForm", jsonRet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initPlatformSDK(Activity activity) {
    }

    public void initPlatformSDKSuccess(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    /**
     * From here on each game call receives the game's JSON params; none of them answers the game
     * unless a subclass overrides it, so the game gets no reply from these defaults.
     */
    public void sdkInit(Activity activity, JSONObject params) {
    }

    public void logIn(Activity activity, JSONObject params) {
    }

    public void logInResult(Activity activity, JSONObject params) {
    }

    public void checkLogin(Activity activity, JSONObject params) {
    }

    public void isLogined(Activity activity, JSONObject params) {
    }

    public void logOut(Activity activity, JSONObject params) {
    }

    public void switchAccount(Activity activity, JSONObject params) {
    }

    public void checkUpdate(Activity activity, JSONObject params) {
    }

    public void checkObbRes(Activity activity, JSONObject params) {
    }

    public void showGameCenter(Activity activity, JSONObject params) {
    }

    public void showExitDialog(Activity activity, JSONObject params) {
    }

    public void exitGame(Activity activity, JSONObject params) {
    }

    public void pay(Activity activity, JSONObject params) {
    }

    public void createRole(Activity activity, JSONObject params) {
    }

    public void enterGame(Activity activity, JSONObject params) {
    }

    public void sendAllData(Activity activity, JSONObject params) {
    }

    public void toGameScore(Activity activity, JSONObject params) {
    }

    public void bindFaceBook(Activity activity, JSONObject params) {
    }

    public void getFbInfo(Activity activity, JSONObject params) {
    }

    public void getFBFriends(Activity activity, JSONObject params) {
    }

    public void inviteFBFriends(Activity activity, JSONObject params) {
    }

    public void cacheFBPicture(Activity activity, JSONObject params) {
    }

    public void fetchUrlPicture(Activity activity, JSONObject params) {
    }

    public void fbShare(Activity activity, JSONObject params) {
    }

    public void shareLinkContent(Activity activity, JSONObject params) {
    }

    public void sharePhotoContent(Activity activity, JSONObject params) {
    }

    public void weChatShare(Activity activity, JSONObject params) {
    }
}
