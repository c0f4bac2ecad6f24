/*
 * Starts the dial's default timer through the app, then fires its scheduled alarms through
 * Robolectric's alarm manager and checks the notifications, sounds, log rows and follow-up alarms
 * each receiver leaves. fire idles the main looper after delivering the alarm, so the receiver's
 * effects are visible to the next assertion.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import static com.ElroLix.Library.ActivityTimer.Activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.Receivers.AlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.ColorChangeAlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.TimerUpdateAlarmReceiver;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The alarms a start on the main screen schedules, fired as AlarmManager would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmsTest {

	private static void fire(Class<?> receiver) {
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		alarmManager.fireAlarm(alarmFor(receiver));
		ShadowLooper.idleMainLooper();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * A tap at the dial's centre starts the timer, which schedules the alarms the tests fire.
	 */
	private static TimerActivity launchAndStart() {
		TimerActivity main = launch();
		tap(main.timerView, START);
		return main;
	}

	@Test
	public void theEndAlarmPostsTheDoneNotificationAndLogsTheRun() {
		// Registered with the media shadow so the app can open it.
		Uri bell = installSound("content://media/internal/audio/media/3");
		setCurrentTimer("timerdonesound", bell);
		setCurrentTimer("vibrate", 1);
		launchAndStart();
		fire(TimerUpdateAlarmReceiver.class);
		assertNotNull(shadowOf(notifications()).getNotification(TimerUpdateAlarmReceiver.notificationId));

		fire(AlarmReceiver.class);
		assertNull("the running notification is gone", shadowOf(notifications()).getNotification(TimerUpdateAlarmReceiver.notificationId));
		assertNull("and its update alarm", alarmFor(TimerUpdateAlarmReceiver.class));
		Notification done = shadowOf(notifications()).getNotification(1);
		assertEquals(context().getString(StringResourceIds.TimerDoneTitleText), done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(context().getString(StringResourceIds.TimerDoneText), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(bell, done.sound);
		assertNotNull(done.vibrate);
		assertTrue((done.flags & Notification.FLAG_SHOW_LIGHTS) != 0);
		Intent tapped = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(TimerActivity.class.getName(), tapped.getComponent().getClassName());
		// The run is logged as ended by the alarm with 00:00:00 elapsed, as the end alarm is fired
		// with no time having passed since the start.
		assertArrayEquals(new String[] {"Activity Timer", "00:00:00", "Alarm"}, row("select timername, actualduration, endtype from timerlog"));
	}

	@Test
	public void withNoSoundOrVibrationSetTheDoneNotificationIsQuiet() {
		// The seeded timer sets no done sound and no vibration, so neither appears on the done
		// notification.
		launchAndStart();
		fire(AlarmReceiver.class);
		Notification done = shadowOf(notifications()).getNotification(1);
		assertNull(done.sound);
		assertNull(done.vibrate);
	}

	@Test
	public void theRunningNotificationShowsTheTimeLeftReplacedInPlace() throws Exception {
		launchAndStart();
		fire(TimerUpdateAlarmReceiver.class);
		Notification running = shadowOf(notifications()).getNotification(TimerUpdateAlarmReceiver.notificationId);
		assertEquals(context().getString(StringResourceIds.TimerRunningText), running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The seeded timer is ten minutes long; either text is accepted because the clock may
		// cross a second boundary between start and update.
		assertTrue(running.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("00:(09:59|10:00)"));
		assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Sleeping lets the wall clock advance past one second before the next update.
		Thread.sleep(1100);
		fire(TimerUpdateAlarmReceiver.class);
		// The update reuses its notification id, so the running notification is replaced rather
		// than a second one added.
		assertEquals(1, shadowOf(notifications()).size());
		running = shadowOf(notifications()).getNotification(TimerUpdateAlarmReceiver.notificationId);
		assertTrue(running.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("00:09:5[789]"));
	}

	@Test
	public void anUpdateWithoutTimerEndShowsNothing() {
		// Without a TimerEnd extra the receiver posts no notification.
		context().sendBroadcast(new Intent(context(), TimerUpdateAlarmReceiver.class).putExtra("TimerName", "Tea"));
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void theColourChangePlaysItsSoundAndSchedulesTheLastChange() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media player the app creates is collected, so the one the colour alarm starts can
		// be found.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Uri chime = installSound("content://media/internal/audio/media/5");
		setCurrentTimer("colorchangesound", chime);
		launchAndStart();
		// The first colour alarm carries the time of the second change in NextTimer.
		long secondChange = alarmIntent(ColorChangeAlarmReceiver.class).getLongExtra("NextTimer", 0);
		// Players created during launch and start are dropped, so the last entry afterwards is the
		// one the alarm started.
		players.clear();

		fire(ColorChangeAlarmReceiver.class);
		MediaPlayer played = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(played).getState());
		// Firing reschedules the receiver at the stored second change, with NextTimer 0 marking it
		// as the last and the sound passed along.
		assertEquals(secondChange, alarmFor(ColorChangeAlarmReceiver.class).triggerAtTime);
		assertEquals(0, alarmIntent(ColorChangeAlarmReceiver.class).getLongExtra("NextTimer", -1));
		assertEquals(chime.toString(), alarmIntent(ColorChangeAlarmReceiver.class).getStringExtra("ColorSound"));
		// Advancing the looper five seconds runs the player's delayed stop.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("stopped after 5 s", ShadowMediaPlayer.State.END, shadowOf(played).getState());

		fire(ColorChangeAlarmReceiver.class);
		assertNull("no change after the last", alarmFor(ColorChangeAlarmReceiver.class));
	}

	@Test
	public void aPauseCancelsAllThreeAlarms() {
		setCurrentTimer("colorchangesound", installSound("content://media/internal/audio/media/5"));
		TimerActivity main = launchAndStart();
		// End, update and colour-change alarms; the colour one exists because a colour-change
		// sound is set, and the second tap on the centre pauses.
		assertEquals(3, alarms().size());
		tap(main.timerView, START);
		assertTrue(alarms().isEmpty());
	}
}
