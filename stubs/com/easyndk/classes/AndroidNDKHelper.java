/*
 * Stand-in for the bridge to the native game, which is not here: each message that the game would
 * get is written to the log under the tag AndroidNDKHelper, as "method params".
 */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {

	private static final String TAG = "AndroidNDKHelper";
	private static Object receiver = null;

	public static void SetNDKReciever(Object reciever) {
		// Never invoked here; EasyNDK calls methods on it.
		receiver = reciever;
	}

	public static void SendMessageWithParameters(String method, JSONObject params) {
		Log.i(TAG, method + " " + params);
	}
}
