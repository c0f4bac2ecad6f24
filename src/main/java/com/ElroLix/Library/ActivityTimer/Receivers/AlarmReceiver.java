/*
 * Handles the end-of-timer broadcast. It reads the timer's details from the intent extras, removes
 * the running-timer notification and cancels its periodic update alarm. It then posts an insistent
 * done notification that flashes the LED and may vibrate and play a sound, and logs the event to
 * the database. Each extra is optional and falls back to an empty string, false, zero or "00:00".
 */
package com.ElroLix.Library.ActivityTimer.Receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;

import com.ElroLix.Library.ActivityTimer.DrawableResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();
		String alarm = (extras!=null && extras.containsKey("AlarmSound"))? extras.getString("AlarmSound") : "";
		boolean vibrate = (extras!=null && extras.containsKey("Vibrate"))? extras.getBoolean("Vibrate", false) : false;
		int id = (extras!=null && extras.containsKey("TimerId"))? extras.getInt("TimerId", 0) : 0;
		String name = (extras!=null && extras.containsKey("TimerName"))? extras.getString("TimerName") : "";
		String time = (extras!=null && extras.containsKey("TimerDuration"))? extras.getString("TimerDuration") : "";
		// The elapsed time since the recorded start, formatted by TimerUtils, is what gets logged.
		time = (extras!=null && extras.containsKey("StartTimeMS"))? TimerUtils.formatElapsed(extras.getLong("StartTimeMS",0)) : "00:00";
		
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);			 
		nManager.cancel(TimerUpdateAlarmReceiver.notificationId);

        // Cancel update process
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The update alarm is matched by an equal intent for the same receiver class and the same
        // request code, so cancel removes a pending update alarm built the same way.
        Intent updateIntent = new Intent(context, TimerUpdateAlarmReceiver.class);
        PendingIntent updateSender = PendingIntent.getBroadcast(
    			context, TimerUpdateAlarmReceiver.notificationId, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT
    	);
        alarmManager.cancel(updateSender);
		
		
		int icon = DrawableResourceIds.at_done;
		
		CharSequence text = context.getText(StringResourceIds.TimerDoneText);
		
		long when = System.currentTimeMillis();
		CharSequence contentTitle = context.getText(StringResourceIds.TimerDoneTitleText);
		CharSequence contentText = context.getText(StringResourceIds.TimerDoneText);
		Intent notificationIntent = new Intent();
		notificationIntent.setClassName(context, context.getPackageName() + ".TimerActivity");
		Bundle bun = new Bundle();
		bun.putBoolean("com.ElroLix.app.ActivityTimer.TimerDone", true);
		notificationIntent.putExtras(bun);
		// Tapping the notification opens TimerActivity with the done flag set, and FLAG_ONE_SHOT
		// lets this pending intent be used only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		Notification notification = new Notification(icon, text, when);
        
        // Flash LED
        notification.ledARGB = 0xFF000088;
        notification.ledOnMS = 500;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
		// window is opened, and FLAG_AUTO_CANCEL removes it when tapped.
		notification.flags |= Notification.FLAG_INSISTENT;
		
		// Vibrate if requested
		if (vibrate)
			  notification.vibrate = new long[] {
			          0, 300, 200, 300,
			  				1000, 300, 200, 300, 
			  				1000, 300, 200, 300, 
			  				1000
			  		};

		// An empty sound extra leaves the notification silent; otherwise the URI plays on the
		// alarm stream so it follows the alarm volume.
		if (alarm.length() > 0) {
			notification.sound = Uri.parse(alarm);
			notification.audioStreamType = AudioManager.STREAM_ALARM;
		}

		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		nManager.notify(1, notification);
		

		// The log entry records the timer name, id, elapsed time and the "Alarm" event type, and
		// the helper is closed right afterwards.
		TimerDao timerdao = new TimerDao(context);
		timerdao.open();
		timerdao.insertLogEntry(name, id, time, "Alarm");
		timerdao.helper.close();
		
	}

	
}
