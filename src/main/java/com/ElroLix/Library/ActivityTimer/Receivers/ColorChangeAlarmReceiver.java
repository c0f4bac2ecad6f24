/*
 * Plays a short color-change sound and can schedule one more run of itself. The sound URI plays
 * once on the alarm stream, and a Handler posts a ColorSoundStopper after five seconds, which
 * stops and releases the player held in the player field. If a later time is given, a wakeup alarm
 * delivers this receiver again with that time cleared, so the chain ends after the second run.
 */
package com.ElroLix.Library.ActivityTimer.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;

public class ColorChangeAlarmReceiver extends BroadcastReceiver {

	String tag = "ColorChangeReceiver";
	MediaPlayer player;
	private Handler handler = new Handler();
	private Runnable stopper = new ColorSoundStopper(this);

	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		long nextAlarm = extras.getLong("NextTimer", 0);
		String alarm = extras.getString("ColorSound");
		
		// An empty sound string skips both playback and rescheduling.
		if (alarm.length() > 0) {

			try
			{
				player = new MediaPlayer();
				player.setDataSource(context, Uri.parse(alarm));
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.prepare();
				player.setLooping(false);
				player.start();
				handler = new Handler();
				// The stopper is posted only after start succeeds; on any caught error the player
				// is released right away instead.
				handler.postDelayed(stopper, 5000);
			} catch (IllegalArgumentException e)
			{
				// Playback errors are logged and the player released, and the next run is still
				// scheduled.
				e.printStackTrace();
				player.release();
			} catch (SecurityException e)
			{
				e.printStackTrace();
				player.release();
			} catch (IllegalStateException e)
			{
				e.printStackTrace();
				player.release();
			} catch (IOException e)
			{
				e.printStackTrace();
				player.release();
			}
		
			if (nextAlarm > 0) {
				
				Intent myIntent = new Intent(context, ColorChangeAlarmReceiver.class);
				
				Bundle bundle = new Bundle();
			    bundle.putLong("NextTimer", 0);
			    bundle.putString("ColorSound", alarm);
			    myIntent.putExtras(bundle);
			    
	            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

	            alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarm, pendingIntent);
			}
		}
		
	}
}
