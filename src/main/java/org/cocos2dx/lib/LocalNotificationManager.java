/*
 * Lazily created singleton that holds the game's activity and the notification icon id. iconId is
 * a static field, so setIconId changes the icon for every reader, and
 * LocalNotificationAlarmReceiver falls back to a system drawable while it is 0.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Holds what local notifications need from the game's activity: the activity itself and the icon
 * that LocalNotificationAlarmReceiver shows.
 */
public class LocalNotificationManager {

	/** The drawable id for notifications; 0 means unset. */
	public static int iconId = 0;

	private static LocalNotificationManager instance = null;
	private Activity activity;

	public static LocalNotificationManager getInstance() {
		if (instance == null) {
			instance = new LocalNotificationManager();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setIconId(int id) {
		iconId = id;
	}
}
