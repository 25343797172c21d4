/*
 * Posts a status-bar notification when a broadcast arrives, taking its id, texts and target
 * activity class from the intent extras and its icon from LocalNotificationManager.iconId.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

@SuppressLint("NewApi")
public class LocalNotificationAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle extras = intent.getExtras();

		// Used as the notify id, so a later broadcast with the same notif_type replaces the
		// notification already shown.
		int id = extras.getInt("notif_type");

		String title = extras.getString("notif_header");
		String contentTitle = extras.getString("notif_title");
		String contentText = extras.getString("notif_body");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activity = (Class<? extends Activity>) extras.getSerializable("notif_activity");

		Intent intentMainActivity = new Intent(context, activity);
		// SINGLE_TOP reuses the activity if it is already on top instead of stacking a new copy.
		intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// FLAG_ONE_SHOT lets this pending intent be sent only once.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intentMainActivity, PendingIntent.FLAG_ONE_SHOT);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		int icon;
		// A zero iconId falls back to a built-in platform drawable, since a notification needs a
		// small icon.
		if (LocalNotificationManager.iconId == 0){
			icon = android.R.drawable.ic_notification_overlay;			
		} else {
			icon = LocalNotificationManager.iconId;
		}

		Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setSmallIcon(icon)
				.setContentIntent(pIntent);

		Notification notif = builder.build();
		// Auto-cancel removes the notification from the bar once the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(id, notif);
	}

}
