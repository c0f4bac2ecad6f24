/*
 * Refreshes an ongoing notification showing how long is left on the running timer. The end time
 * comes from the TimerEnd extra, and a missing or non-positive value does nothing. The
 * notification uses the shared notificationId, which AlarmReceiver also uses to cancel it and to
 * match this receiver's update alarm. Tapping it opens TimerActivity.
 */
package com.ElroLix.Library.ActivityTimer.Receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ElroLix.Library.ActivityTimer.DrawableResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;

public class TimerUpdateAlarmReceiver extends BroadcastReceiver
{
	String tag = "TimerUpdateReceiver";
	/**
	 * It is public so AlarmReceiver can cancel the same notification and pending broadcast.
	 */
	public static int notificationId = 17760704;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{		
		Bundle extras = intent.getExtras();
		long nextAlarm = extras.getLong("TimerEnd", 0);
		
		if (nextAlarm > 0)
		{		
			
			long millis = nextAlarm - System.currentTimeMillis();
			
			// The remaining milliseconds are split into hours, minutes and seconds, each padded to
			// two digits. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as 01:02:05;
			// hours are not capped at 24.
			long hours = millis  / (1000 * 60 * 60);
			long minutes = (millis % (1000 * 60 * 60) )  / (1000 * 60);
			long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60) ) / 1000;
			
			String timeformat = (hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours)) + ":" +  
					(minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes)) + ":" +  
					(seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds));
			
			Intent notificationIntent = new Intent();
			notificationIntent.setClassName(context, context.getPackageName() + ".TimerActivity");

			PendingIntent contentIntent = PendingIntent.getActivity(context,
					notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			Resources res = context.getResources();
			NotificationCompat.Builder nb = new NotificationCompat.Builder(context);

			// setOngoing keeps the notification from being swiped away, so it stays until it is
			// cancelled by id.
			nb.setContentIntent(contentIntent).setSmallIcon(DrawableResourceIds.at_running).setLargeIcon(BitmapFactory.decodeResource(res, DrawableResourceIds.at_running))
					.setTicker(res.getString(StringResourceIds.TimerRunningText)).setWhen(System.currentTimeMillis()).setOngoing(true)
					.setContentTitle(res.getString(StringResourceIds.TimerRunningText))
					.setContentText(timeformat);

			Notification n = nb.build();
			nm.notify(notificationId, n);
		}
		
	}


}
