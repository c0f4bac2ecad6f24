package com.ElroLix.Library.ActivityTimer.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the app as a person would: launches it, touches the dial's parts, reads what is stored.
 * The dial is 320 px square here (Robolectric's default screen), so its parts sit at fixed points.
 */
final class AppDriver {

	static final float[] START = {160, 160};
	static final float[] GEAR = {20, 20};
	static final float[] LIST_ICON = {300, 20};
	static final float[] TIME_BOX = {160, 235};
	static final float[] NAME_BOX = {160, 8};

	private AppDriver() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	static ActivityController<TimerActivity> launchController() {
		ActivityController<TimerActivity> controller = Robolectric.buildActivity(TimerActivity.class).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static TimerActivity launch() {
		return launchController().get();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Draws the view as a frame would; the dial places its buttons while it draws. */
	static void draw(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static void tap(View view, float[] point) {
		draw(view);
		touch(view, MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(view, MotionEvent.ACTION_UP, point[0], point[1]);
		ShadowLooper.idleMainLooper();
	}

	/** The point of the dial's ring at this minute mark. */
	static float[] dialAt(int minute) {
		double angle = Math.toRadians(minute * 6 + 3);
		return new float[] {(float) (160 + 90 * Math.sin(angle)), (float) (160 - 90 * Math.cos(angle))};
	}

	/** Puts a sound on the device, so players and ringtones can open it. */
	static Uri installSound(String uri) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		return Uri.parse(uri);
	}

	static SQLiteDatabase db() {
		return new TimerDao(context()).open().database;
	}

	/** Column values of the first row the query gives, or null. */
	static String[] row(String sql, String... args) {
		Cursor cursor = db().rawQuery(sql, args);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			String[] values = new String[cursor.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = cursor.getString(i);
			}
			return values;
		} finally {
			cursor.close();
		}
	}

	static int count(String table) {
		return Integer.parseInt(row("select count(*) from " + table)[0]);
	}

	/** Saves a timer as My Timers' editor would, with its name shown. */
	static long addTimer(String name, int hours, int minutes, int seconds, int order) {
		ContentValues values = new ContentValues();
		values.put("timername", name);
		values.put("timerhours", hours);
		values.put("timerminutes", minutes);
		values.put("timerseconds", seconds);
		values.put("timerorder", order);
		values.put("showtimername", 1);
		values.put("showarrow", 1);
		values.put("colortime", 0);
		values.put("vibrate", 0);
		values.put("timerdonesound", "");
		values.put("colorchangesound", "");
		values.put("timerplayingsound", "");
		values.put("timertheme", "Night Timer");
		values.put("systemtimer", 0);
		values.put("background_color", "Light");
		values.put("timer_color", "Red");
		values.put("showtime", 1);
		values.put("namesize", "Medium");
		return db().insert("timer", null, values);
	}

	static void setCurrentTimer(String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, String.valueOf(value));
		db().update("timer", values, "systemtimer = 1", null);
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The alarm whose intent goes to this receiver, or null. */
	static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		return null;
	}

	static Intent alarmIntent(Class<?> receiver) {
		return shadowOf(alarmFor(receiver).operation).getSavedIntent();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
