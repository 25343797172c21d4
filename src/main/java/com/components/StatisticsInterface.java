/*
 * Contract that every statistics component fulfils. It covers mirrors of platform calls such as
 * login and pay, the activity's resume and pause, and the ToBi tracking calls that carry the
 * game's JSON payloads. Components that extend ComponentStatistics get empty payBeginToBi,
 * paySuccessToBi and onCoinChangedToBi, and must supply the rest.
 */
package com.components;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The statistics calls that the game makes, handed to every statistics component.
 */
public interface StatisticsInterface {
    /**
     * Called once at start; StatisticsTest shows UmengStatistics initialising UMGameAgent here and
     * switching MobclickAgent to its game scenario.
     */
    void initChannel(Activity activity, String channelId);

    /**
     * StatisticsTest shows pay, checkUpdate, logOut, sdkInit and showGameCenter each recorded as
     * an event named after the call, even with an empty payload.
     */
    void checkUpdate(Activity activity, JSONObject params);

    void showGameCenter(Activity activity, JSONObject params);

    void logIn(Activity activity, JSONObject params);

    void checkLogin(Activity activity, JSONObject params);

    void logOut(Activity activity, JSONObject params);

    void pay(Activity activity, JSONObject params);

    void sdkInit(Activity activity, JSONObject params);

    void sdkSwitchAccount(Activity activity, JSONObject params);

    /**
     * StatisticsTest shows these two reaching MobclickAgent.onResume and onPause with the
     * activity.
     */
    void onResume(Activity activity);

    void onPause(Activity activity);

    /**
     * StatisticsTest shows that a ToBi payload missing a key the call needs records nothing
     * instead of failing.
     */
    void setUserLevelIdToBi(Activity activity, JSONObject params);

    void onEventToBi(Activity activity, JSONObject params);

    void onUserLevelChangeToBi(Activity activity, JSONObject params);

    void logToBI(Activity activity, JSONObject params);

    void beginEventToBi(Activity activity, JSONObject params);

    void endEventToBi(Activity activity, JSONObject params);

    void logPageViewToBi(Activity activity, JSONObject params);

    void beginLogPageViewToBi(Activity activity, JSONObject params);

    void endLogPageViewToBi(Activity activity, JSONObject params);

    void profileSignInWithPUIDToBi(Activity activity, JSONObject params);

    void profileSignOffToBi(Activity activity, JSONObject params);

    void eventToBi(Activity activity, JSONObject params);

    void startLevelToBi(Activity activity, JSONObject params);

    void finishLevelToBi(Activity activity, JSONObject params);

    void failLevelToBi(Activity activity, JSONObject params);

    void payToBi(Activity activity, JSONObject params);

    void payBeginToBi(Activity activity, JSONObject params);

    void paySuccessToBi(Activity activity, JSONObject params);

    void bonusToBi(Activity activity, JSONObject params);

    void buyItemToBi(Activity activity, JSONObject params);

    void bonusItemToBi(Activity activity, JSONObject params);

    void useItemToBi(Activity activity, JSONObject params);

    void onCoinChangedToBi(Activity activity, JSONObject params);

    void payItemToBi(Activity activity, JSONObject params);
}
