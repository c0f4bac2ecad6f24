/*
 * An Android activity that shows one countdown timer, taken from the database row flagged as the
 * system timer, lists the saved timers, and runs the countdown. ensureListView must run before
 * anything that touches timerView, mainBody or dbHelper: it opens the TimerDao, loads the system
 * timer, inflates the layout, applies the timer and resumes any countdown whose end time is still
 * stored under TimerEnd in the default SharedPreferences. toggleTimer starts a run by computing an
 * absolute end time and scheduling AlarmManager broadcasts for the end alarm, the color changes
 * and a once-a-second notification update. Stopping a run logs it and cancels those broadcasts.
 * The fields and a few SharedPreferences keys carry the running state across pause, resume,
 * restart and results from the edit and list screens.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ElroLix.Library.ActivityTimer.R;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.data.DeviceIdProvider;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;
import com.ElroLix.Library.ActivityTimer.time.RemainingTime;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;
import com.ElroLix.Library.ActivityTimer.Receivers.AlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.ColorChangeAlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.TimerUpdateAlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Views.ButtonType;
import com.ElroLix.Library.ActivityTimer.Views.CountdownPickerDialog;
import com.ElroLix.Library.ActivityTimer.Views.PickerListener;
import com.ElroLix.Library.ActivityTimer.Views.TimerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MainTimerActivity extends ListBaseActivity {
	/**
	 * Opened in ensureListView and closed in onDestroy; every query and update in this class goes
	 * through it.
	 */
	protected TimerDao dbHelper; // database timers
	/**
	 * Holds endTimeMillis, the absolute wall-clock end of the running countdown, set on start and
	 * on resume of a live run.
	 */
	protected RemainingTime timerState = null;
	/**
	 * Rebuilt as a fresh copy by applyTimer, so it can differ from the record it was built from;
	 * for example, colorTime is always false and the duration may be clamped.
	 */
	protected TimerRecord currentTimer = null; // timer currently being used
	protected TimerView timerView;
	protected LinearLayout emptyLayout;
	/**
	 * Raw list of TimerRecord rows, replaced with a new list on every loadTimerList call.
	 */
	protected ArrayList timers = new ArrayList(); // list of all timers
	/**
	 * Row id of the system timer, set by loadSystemTimer; saveTimer writes to this id, not to the
	 * record's own id.
	 */
	protected int currentTimerId = 0;
	protected String deviceId = "";
	protected TimerRowAdapter timerAdapter = null;
	protected Handler tickHandler = null;
	protected MediaPlayer mediaPlayer = new MediaPlayer();
	protected boolean timerRunning = false;
	protected boolean landscape = false;
	/**
	 * Set when the user stops a running timer; nothing in this class sets it back to false. Once
	 * set, every later start reuses LastTimerTotalTime and the third-of-total color schedule.
	 */
	protected boolean paused = false;
	protected boolean alarmSounding = false; // keep track if alarm is currently sounding
	protected boolean alarmDismissed = false;
	/**
	 * Set when the edit screen returns OK, so the next onResume does not overwrite the new timer
	 * with the time saved in onPause.
	 */
	protected boolean resultReceived = false;
	protected boolean adsEnabled = false;
	protected Button actionButton = null;
	protected RelativeLayout mainBody = null;
	protected boolean unusedFlag = false;
	protected int defaultTimerSeconds = 600; // default 10 minute timer
	protected int maxTimerSeconds = 86400; // maximum 24-hour timer
	/**
	 * Applied only when adsEnabled; applyTimer clamps longer timers to timeLimitSeconds / 60 whole
	 * minutes.
	 */
	protected int timeLimitSeconds = defaultTimerSeconds; // 600 seconds (10 minutes) is limit for free version
	protected static final int BASE_MENU = Menu.NONE;
	protected static final int ABOUT_APP = 2;
	protected static final int MY_TIMERS = 5;
	protected static final int REPORT_ISSUE = 6;
	protected static final int TIMER_LOG = 7;
	protected static final int ACTION_EDIT_TIMER = 3;
	/**
	 * A request code for startActivityForResult with the same value as the MY_TIMERS menu id;
	 * onActivityResult matches on this constant.
	 */
	protected static final int ACTION_MY_TIMERS = 5;
	protected static final int ACTION_ADD_TIMER = 4;
	protected Runnable tickRunnable = new TimerTickRunnable(this);
	protected View.OnTouchListener touchListener = new TimerTouchListener(this);
	protected PickerListener pickerListener = new TimeChangeListener(this);

	/**** format the timer duration as hh:mm:ss ****/
	protected static String formatDuration(TimerRecord timer) {
		String seconds = timer.seconds < 10 ? "0" + String.valueOf(timer.seconds) : String.valueOf(timer.seconds);
		String minutes = timer.minutes < 10 ? "0" + String.valueOf(timer.minutes) : String.valueOf(timer.minutes);
		String hours = timer.hours < 10 ? "0" + String.valueOf(timer.hours) : String.valueOf(timer.hours);
		return hours + ":" + minutes + ":" + seconds;
	}

	/**
	 * Sets the total used for progress and the shown time together. Hours and minutes are
	 * multiplied as long, for example 1:02:03 gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms.
	 */
	protected final void setDuration(int hours, int minutes, int seconds) {
		timerView.setTotalMillis(hours * 60 * 60000L + minutes * 60000L + seconds * 1000);
		timerView.setTime(hours, minutes, seconds);
	}

	/**
	 * Booleans are stored as 1 or 0 integers, the same encoding loadSystemTimer and loadTimerList
	 * decode with == 1.
	 */
	protected final void saveTimer(TimerRecord timer) {
		dbHelper.updateTimer(currentTimerId, timer.name, timer.hours, timer.minutes, timer.seconds, timer.showTimerName ? 1 : 0, timer.showArrow ? 1 : 0, timer.colorTime ? 1 : 0, timer.vibrate ? 1 : 0,
				timer.alarmSound, timer.colorChangeSound, timer.playingSound, timer.theme, timer.backgroundColor, timer.timerColor, timer.showTime ? 1 : 0, timer.nameSize);
	}

	/**** apply the timer details passed in
	 * includes set duration and write updated timer to database
	 * @param timer
	 * @param saveToDb whether or not timer should be written to database
	 ****/
	protected final void applyTimer(TimerRecord timer, boolean saveToDb) {
		// The limit locals stay zero unless the ad-supported limit applies.
		int limitHours = 0;
		int limitMinutes = 0;
		int limitSeconds = 0;
		int timerHours = timer.hours;
		int timerMinutes = timer.minutes;
		int timerSeconds = timer.seconds;
		// check to see if time limit imposed
		if (adsEnabled) {
			// timeLimitSeconds is maximum allowed time in seconds for free version
			if (timerHours * 3600 + timerMinutes * 60 + timerSeconds > timeLimitSeconds) {
				// time limit exceeded in this timer, so reset to maximum allowable
				limitHours = 0;
				limitMinutes = (timeLimitSeconds / 60);
				limitSeconds = 0;
				timerHours = limitHours;
				timerMinutes = limitMinutes;
				timerSeconds = limitSeconds;
				setDuration(timerHours, timerMinutes, timerSeconds);
			}
		}
		// Copies the record field by field, so later edits to currentTimer do not change the
		// caller's record; id and order are not copied.
		currentTimer = new TimerRecord();
		currentTimer.hours = timerHours;
		currentTimer.minutes = timerMinutes;
		currentTimer.seconds = timerSeconds;
		currentTimer.colorTime = false;
		currentTimer.colorChangeSound = timer.colorChangeSound;
		currentTimer.showArrow = timer.showArrow;
		currentTimer.showTimerName = timer.showTimerName;
		currentTimer.showTime = timer.showTime;
		currentTimer.alarmSound = timer.alarmSound;
		currentTimer.name = timer.name;
		currentTimer.playingSound = timer.playingSound;
		currentTimer.timerColor = timer.timerColor;
		currentTimer.theme = timer.theme;
		currentTimer.backgroundColor = timer.backgroundColor;
		currentTimer.vibrate = timer.vibrate;
		currentTimer.nameSize = timer.nameSize;
		// Older rows may have no name size; "Small" matches the fallback used when loading from
		// the cursor.
		if (currentTimer.nameSize == null)
			currentTimer.nameSize = "Small";
		setDuration(currentTimer.hours, currentTimer.minutes, currentTimer.seconds);
		// The name is shown only when enabled and non-empty; both other cases blank it, so a
		// previous timer's name never lingers.
		if (currentTimer.showTimerName) {
			if (currentTimer.name.length() > 0) {
				timerView.setTimerName(currentTimer.name);
			}
			else {
				timerView.setTimerName("");
			}
		}
		else {
			timerView.setTimerName("");
		}
		timerView.setTimerColor(currentTimer.timerColor);
		timerView.setShowArrow(currentTimer.showArrow);
		timerView.setShowTime(currentTimer.showTime);
		timerView.setTimerNameSize(currentTimer.nameSize);
		// Any value other than "Dark", in any letter case, gives a white background; a null
		// backgroundColor throws here.
		if (currentTimer.backgroundColor.equalsIgnoreCase("Dark")) {
			mainBody.setBackgroundColor(getResources().getColor(android.R.color.black));
		}
		else {
			mainBody.setBackgroundColor(getResources().getColor(android.R.color.white));
		}
		timerView.setTimerTheme(currentTimer.theme);
		// update display
		timerView.setTime(timer.hours, timer.minutes, timer.seconds);
		// redraw list view that includes currently selected timer
		loadTimerList();
		if (saveToDb)
			saveTimer(currentTimer);
	}

	/**** post an issue report to the server ****/
	protected final void sendIssueReport(String issueText, String email, String deviceUuid) {
		// Runs on the calling thread. Any failure, whether network, encoding or response, is
		// caught and only printed, so the success toast appears only when the post and the read
		// both completed.
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(TimerUtils.timerIssueUrl());
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("issuetext", issueText));
			nameValuePairs.add(new BasicNameValuePair("deviceuuid", deviceUuid));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpEntity entity = httpClient.execute(httpPost).getEntity();
			// The buffer is sized from the reported content length, empty when the length is not
			// known (-1); the reply is read only to consume it.
			char[] responseChars = new char[(int) Math.max(0, entity.getContentLength())];
			InputStream content = entity.getContent();
			new InputStreamReader(content).read(responseChars);
			content.close();
			Toast.makeText(getBaseContext(), getString(StringResourceIds.IssueReportSent), Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the first row with systemtimer = 1. If there is no such row, currentTimer stays a
	 * blank TimerRecord and currentTimerId keeps its previous value.
	 */
	private void loadSystemTimer() {
		currentTimer = new TimerRecord();
		String[] fieldList = { "_id", "timername", "timerhours", "timerminutes", "timerseconds", "timerorder", "showtimername", "showarrow", "colortime", "vibrate", "timerdonesound", "colorchangesound",
				"timerplayingsound", "timertheme", "background_color", "timer_color", "showtime", "namesize" };
		// Queries the raw database directly rather than through a TimerDao helper, which is why
		// dbHelper must already be open.
		Cursor loadCursor = dbHelper.database.query("timer", fieldList, "systemtimer = 1", null, null, null, null);
		// The activity manages the cursor's lifecycle, so it is not closed here.
		startManagingCursor(loadCursor);
		int cursorCount = loadCursor.getCount();
		if (cursorCount > 0) {
			loadCursor.moveToFirst();
			int idIndex = loadCursor.getColumnIndex("_id");
			int titleIndex = loadCursor.getColumnIndex("timername");
			int hoursIndex = loadCursor.getColumnIndex("timerhours");
			int minutesIndex = loadCursor.getColumnIndex("timerminutes");
			int secondsIndex = loadCursor.getColumnIndex("timerseconds");
			int orderIndex = loadCursor.getColumnIndex("timerorder");
			int showNameIndex = loadCursor.getColumnIndex("showtimername");
			int showArrowIndex = loadCursor.getColumnIndex("showarrow");
			int showTimeIndex = loadCursor.getColumnIndex("showtime");
			int vibrateIndex = loadCursor.getColumnIndex("vibrate");
			int alarmSoundIndex = loadCursor.getColumnIndex("timerdonesound");
			int colorChangeSoundIndex = loadCursor.getColumnIndex("colorchangesound");
			int playingSoundIndex = loadCursor.getColumnIndex("timerplayingsound");
			int themeIndex = loadCursor.getColumnIndex("timertheme");
			int backgroundColorIndex = loadCursor.getColumnIndex("background_color");
			int timerColorIndex = loadCursor.getColumnIndex("timer_color");
			int nameSizeIndex = loadCursor.getColumnIndex("namesize");
			currentTimer.id = loadCursor.getInt(idIndex);
			currentTimer.name = loadCursor.getString(titleIndex);
			currentTimer.hours = loadCursor.getInt(hoursIndex);
			currentTimer.minutes = loadCursor.getInt(minutesIndex);
			currentTimer.seconds = loadCursor.getInt(secondsIndex);
			currentTimer.order = loadCursor.getInt(orderIndex);
			// Only the value 1 means true; 0, or any other stored integer, reads as false.
			currentTimer.showTimerName = (loadCursor.getInt(showNameIndex) == 1) ? true : false;
			currentTimer.showArrow = (loadCursor.getInt(showArrowIndex) == 1) ? true : false;
			currentTimer.showTime = (loadCursor.getInt(showTimeIndex) == 1) ? true : false;
			currentTimer.vibrate = (loadCursor.getInt(vibrateIndex) == 1) ? true : false;
			currentTimer.alarmSound = loadCursor.getString(alarmSoundIndex);
			currentTimer.colorChangeSound = loadCursor.getString(colorChangeSoundIndex);
			currentTimer.playingSound = loadCursor.getString(playingSoundIndex);
			currentTimer.theme = loadCursor.getString(themeIndex);
			currentTimer.backgroundColor = loadCursor.getString(backgroundColorIndex);
			currentTimer.timerColor = loadCursor.getString(timerColorIndex);
			currentTimer.nameSize = loadCursor.getString(nameSizeIndex);
			if (currentTimer.nameSize == null)
				currentTimer.nameSize = "Small";
			currentTimerId = currentTimer.id;
		}
	}

	/**
	 * Rebuilds timers from every row that queryTimers returns, then installs a new adapter instead
	 * of updating the old one.
	 */
	private void loadTimerList() {
		timers = new ArrayList();
		Cursor iCursor = dbHelper.queryTimers();
		startManagingCursor(iCursor);
		int timerCount = iCursor.getCount();
		// Column indexes are looked up again for each row. They do not change between rows, so the
		// result is the same as looking them up once.
		for (int i = 0; i < timerCount; i++) {
			iCursor.moveToPosition(i);
			int idIndex = iCursor.getColumnIndex("_id");
			int titleIndex = iCursor.getColumnIndex("timername");
			int hoursIndex = iCursor.getColumnIndex("timerhours");
			int minutesIndex = iCursor.getColumnIndex("timerminutes");
			int secondsIndex = iCursor.getColumnIndex("timerseconds");
			int orderIndex = iCursor.getColumnIndex("timerorder");
			int showNameIndex = iCursor.getColumnIndex("showtimername");
			int showTimeIndex = iCursor.getColumnIndex("showtime");
			int showArrowIndex = iCursor.getColumnIndex("showarrow");
			int vibrateIndex = iCursor.getColumnIndex("vibrate");
			int alarmSoundIndex = iCursor.getColumnIndex("timerdonesound");
			int colorChangeSoundIndex = iCursor.getColumnIndex("colorchangesound");
			int playingSoundIndex = iCursor.getColumnIndex("timerplayingsound");
			int themeIndex = iCursor.getColumnIndex("timertheme");
			int backgroundColorIndex = iCursor.getColumnIndex("background_color");
			int timerColorIndex = iCursor.getColumnIndex("timer_color");
			int nameSizeIndex = iCursor.getColumnIndex("namesize");
			TimerRecord timerRecord = new TimerRecord();
			timerRecord.id = iCursor.getInt(idIndex);
			timerRecord.name = iCursor.getString(titleIndex);
			timerRecord.hours = iCursor.getInt(hoursIndex);
			timerRecord.minutes = iCursor.getInt(minutesIndex);
			timerRecord.seconds = iCursor.getInt(secondsIndex);
			timerRecord.order = iCursor.getInt(orderIndex);
			timerRecord.showTimerName = (iCursor.getInt(showNameIndex) == 1) ? true : false;
			timerRecord.showArrow = (iCursor.getInt(showArrowIndex) == 1) ? true : false;
			timerRecord.vibrate = (iCursor.getInt(vibrateIndex) == 1) ? true : false;
			timerRecord.showTime = (iCursor.getInt(showTimeIndex) == 1) ? true : false;
			timerRecord.alarmSound = iCursor.getString(alarmSoundIndex);
			timerRecord.colorChangeSound = iCursor.getString(colorChangeSoundIndex);
			timerRecord.playingSound = iCursor.getString(playingSoundIndex);
			timerRecord.theme = iCursor.getString(themeIndex);
			timerRecord.backgroundColor = iCursor.getString(backgroundColorIndex);
			timerRecord.timerColor = iCursor.getString(timerColorIndex);
			timerRecord.nameSize = iCursor.getString(nameSizeIndex);
			if (timerRecord.nameSize == null)
				timerRecord.nameSize = "Small";
			timers.add(timerRecord);
		}
		int listRowId = R.layout.main_timerrow;
		// Needs currentTimer with a non-null backgroundColor, so this must run after
		// loadSystemTimer or applyTimer has set it.
		if (currentTimer.backgroundColor.equalsIgnoreCase("Dark")) {
			listRowId = R.layout.main_timerrow_dark;
		}
		timerAdapter = new TimerRowAdapter(this, listRowId);
		applyAdapter(timerAdapter);
	}

	/**
	 * Removing TimerEnd is what stops ensureListView from treating a timer as still running on the
	 * next start.
	 */
	private void clearTimerPrefs() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("TimerEnd");
		editor.remove("TimerStartMS");
		editor.commit();
	}

	/**
	 * The PendingIntent must match the one made in toggleTimer, using the same receiver class and
	 * the notificationId request code, for cancel to find the repeating update alarm.
	 */
	private void cancelTimerAlarms() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(TimerUpdateAlarmReceiver.notificationId);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent updateIntent = new Intent(getBaseContext(), TimerUpdateAlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), TimerUpdateAlarmReceiver.notificationId, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(sender);
	}

	protected final void openTimerSettings() {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		// FromSettings tells EditTimerActivity the call came from here; an OK result makes
		// onActivityResult reload the system timer.
		extras.putInt("TimerId", currentTimerId);
		extras.putBoolean("FromSettings", true);
		intent.setClass(this, EditTimerActivity.class);
		intent.putExtras(extras);
		startActivityForResult(intent, ACTION_EDIT_TIMER);
	}

	protected final void openMyTimers() {
		startActivityForResult(new Intent(this, MyTimersActivity.class), ACTION_MY_TIMERS);
	}

	/**** start the timer, or stop it and log the run if it is already running ****/
	protected final void toggleTimer() {
		// The start branch runs only when not already running; the else branch is a stop.
		if (!timerRunning) {
			timerRunning = true;
			Calendar calendarNow = Calendar.getInstance();
			long timeNow = calendarNow.getTimeInMillis();
			int hoursLeft = timerView.getHoursLeft();
			int minutesLeft = timerView.getMinutesLeft();
			int secondsLeft = timerView.getSecondsLeft();
			// At 0:00:00 nothing is scheduled and no sound plays.
			if (hoursLeft + minutesLeft + secondsLeft > 0) {
				timerView.setButtonType(ButtonType.PAUSE);
				// Example: 0:05:30 left at time T gives an end of T + 330,000 ms.
				timerState.endTimeMillis = timeNow + hoursLeft * 60 * 60000L + minutesLeft * 60000L + secondsLeft * 1000;
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				long totalMillis;
				// After a stop, the remaining time is smaller than the original, so the saved
				// total keeps the progress measured against the full length.
				if (paused) {
					// resuming, so keep the original total time
					totalMillis = settings.getLong("LastTimerTotalTime", 0);
					timerView.setTotalMillis(totalMillis);
				}
				else {
					totalMillis = hoursLeft * 60 * 60000L + minutesLeft * 60000L + secondsLeft * 1000;
					SharedPreferences.Editor editor = settings.edit();
					editor.putLong("LastTimerTotalTime", totalMillis);
					editor.commit();
					timerView.setTotalMillis(totalMillis);
				}
				timerView.setTimerRunning(true);
				// An empty playingSound means no background sound; setup errors are only printed,
				// and the countdown still starts.
				if (currentTimer.playingSound.length() > 0) {
					try {
						// A new player is made for every start, after the one before it is released;
						// stopTimer releases it.
						mediaPlayer.release();
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setDataSource(getBaseContext(), Uri.parse(currentTimer.playingSound));
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
						mediaPlayer.prepare();
						mediaPlayer.setLooping(true);
						mediaPlayer.start();
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					catch (SecurityException e) {
						e.printStackTrace();
					}
					catch (IllegalStateException e) {
						e.printStackTrace();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Any pending tick is removed first so two tick chains never run at once.
				if (tickHandler == null) {
					tickHandler = new Handler();
				}
				else {
					tickHandler.removeCallbacks(tickRunnable);
				}
				// The first tick fires within 0 to 199 ms: 330,000 ms remaining gives a delay of
				// 0, and 330,150 gives 150.
				tickHandler.postDelayed(tickRunnable, (timerState.endTimeMillis - calendarNow.getTimeInMillis()) % 200);
				long endTime = timerState.endTimeMillis;
				long startTime = Calendar.getInstance().getTimeInMillis();
				SharedPreferences alarmPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				// An empty colorChangeSound schedules no color alarms.
				if (currentTimer.colorChangeSound.length() > 0) {
					// color changes happen after each third of the timer
					long thirdDuration = (endTime - startTime) / 3;
					long secondChange = 2 * thirdDuration + startTime;
					// On a later start the thirds come from the original total, and only
					// boundaries still ahead are scheduled. With total 300,000 and end E: before E
					// − 200,000, the first is E − 200,000 and the next is E − 100,000; between
					// them, only E − 100,000 with a next of 0; after E − 100,000, none.
					if (paused) {
						long thirdTotal = totalMillis / 3;
						long firstChange = 0;
						long nextChange = 0;
						if (startTime < endTime - thirdTotal) {
							if (startTime < endTime - 2 * thirdTotal) {
								nextChange = endTime - thirdTotal;
								firstChange = endTime - 2 * thirdTotal;
							}
							else {
								firstChange = endTime - thirdTotal;
							}
						}
						if (firstChange > 0) {
							Intent colorIntent = new Intent(getBaseContext(), ColorChangeAlarmReceiver.class);
							Bundle extras = new Bundle();
							extras.putString("ColorSound", currentTimer.colorChangeSound);
							extras.putLong("NextTimer", nextChange);
							colorIntent.putExtras(extras);
							// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any
							// earlier color PendingIntent, so only one color alarm is pending.
							alarmManager.set(AlarmManager.RTC_WAKEUP, firstChange, PendingIntent.getBroadcast(getBaseContext(), 0, colorIntent, PendingIntent.FLAG_UPDATE_CURRENT));
						}
					}
					else {
						Intent colorIntent = new Intent(getBaseContext(), ColorChangeAlarmReceiver.class);
						Bundle extras = new Bundle();
						extras.putString("ColorSound", currentTimer.colorChangeSound);
						extras.putLong("NextTimer", secondChange);
						colorIntent.putExtras(extras);
						alarmManager.set(AlarmManager.RTC_WAKEUP, thirdDuration + startTime,
								PendingIntent.getBroadcast(getBaseContext(), 0, colorIntent, PendingIntent.FLAG_UPDATE_CURRENT));
					}
				}
				Intent alarmIntent = new Intent(getBaseContext(), AlarmReceiver.class);
				alarmIntent.putExtra("AlarmSound", currentTimer.alarmSound);
				alarmIntent.putExtra("Vibrate", currentTimer.vibrate);
				alarmIntent.putExtra("TimerId", currentTimer.id);
				alarmIntent.putExtra("TimerName", currentTimer.name);
				alarmIntent.putExtra("StartTimeMS", startTime);
				// Unpadded hours:minutes, for example 0 h 5 m gives "0:5"; seconds are left out.
				alarmIntent.putExtra("TimerDuration", String.valueOf(currentTimer.hours) + ":" + String.valueOf(currentTimer.minutes));
				// RTC_WAKEUP at the absolute end time lets the alarm fire even when this activity
				// is gone.
				alarmManager.set(AlarmManager.RTC_WAKEUP, endTime, PendingIntent.getBroadcast(getBaseContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				SharedPreferences.Editor alarmEditor = alarmPrefs.edit();
				// TimerEnd is what ensureListView checks to rebuild a running countdown after the
				// activity is recreated.
				alarmEditor.putLong("TimerEnd", endTime);
				alarmEditor.putLong("StartTimeMS", startTime);
				alarmEditor.commit();
				// refresh the countdown notification every second
				Intent updateIntent = new Intent(getBaseContext(), TimerUpdateAlarmReceiver.class);
				updateIntent.putExtra("TimerEnd", endTime);
				PendingIntent updateSender = PendingIntent.getBroadcast(getBaseContext(), TimerUpdateAlarmReceiver.notificationId,
						updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// Starts immediately and repeats every 1000 ms; the request code is notificationId
				// so cancelTimerAlarms can cancel it.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, updateSender);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
		else {
			paused = true;
			// Reads StartTimeMS as saved on start; 0 is passed if it is missing.
			String startTimeText = TimerUtils.formatElapsed(PreferenceManager.getDefaultSharedPreferences(getBaseContext())
					.getLong("StartTimeMS", 0));
			int timerId = currentTimer.id;
			String timerName = currentTimer.name;
			// The log entry is written before stopTimer clears the preferences.
			dbHelper.insertLogEntry(timerName, timerId, startTimeText, "User");
			stopTimer();
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent alarmIntent = new Intent(getBaseContext(), AlarmReceiver.class);
			// Cancels by rebuilding the same receiver intent with request code 0, as used when the
			// end and color alarms were set.
			alarmManager.cancel(PendingIntent.getBroadcast(getBaseContext(), 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			Intent colorIntent = new Intent(getBaseContext(), ColorChangeAlarmReceiver.class);
			alarmManager.cancel(PendingIntent.getBroadcast(getBaseContext(), 0, colorIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			Intent updateIntent = new Intent(getBaseContext(), TimerUpdateAlarmReceiver.class);
			alarmManager.cancel(PendingIntent.getBroadcast(getBaseContext(), 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	protected final void showTimerNameDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The current displayed name pre-fills the field; TimerNameDialogListener receives the
		// field to read on confirm.
		View layout = inflater.inflate(R.layout.timer_name, (ViewGroup) findViewById(R.id.layout_root_name));
		TextView nameText = (TextView) layout.findViewById(R.id.TimerNameEditText);
		nameText.setText(timerView.getTimerName());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.setPositiveButton(getString(StringResourceIds.SetNameText), new TimerNameDialogListener(this, nameText));
		builder.setNegativeButton(getString(StringResourceIds.CancelText), new SilentDialogListener(this));
		builder.create().show();
	}

	/**
	 * Resets the UI to the start state, stops and releases the player, removes stored run data and
	 * cancels the notification alarm. The end-of-timer and color alarms are cancelled only by
	 * toggleTimer's stop branch.
	 */
	protected final void stopTimer() {
		timerRunning = false;
		timerView.setTimerRunning(false);
		timerView.setButtonType(ButtonType.START);
		if (tickHandler != null) {
			tickHandler.removeCallbacks(tickRunnable);
		}
		if (currentTimer.playingSound.length() > 0) {
			try {
				// pause then stop only while playing; release runs either way, and toggleTimer
				// builds a new player on the next start.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.stop();
				}
				mediaPlayer.release();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearTimerPrefs();
		cancelTimerAlarms();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected final void dismissAlarm() {
		// Clears the flag that onPause persists and onResume reads back.
		alarmSounding = false;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}

	private void showHoloNotice() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(StringResourceIds.holo_details).setCancelable(false)
				.setPositiveButton(StringResourceIds.YesText, new HoloNoticeOpenListener(this))
				.setNegativeButton(StringResourceIds.NoText, new HoloNoticeDismissListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * RunCount is shared by both branches. Until HoloTimerNotice is true, the notice shows on
	 * every run after the 10th, counting from run 11. After that, it shows only when adsEnabled
	 * and the count is a multiple of 50, for example 49 becomes 50 and it shows.
	 */
	protected final void maybeShowHoloNotice() {
		SharedPreferences currentPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (currentPrefs.getBoolean("HoloTimerNotice", false) == false) {
			SharedPreferences.Editor editor = currentPrefs.edit();
			int runCount = currentPrefs.getInt("RunCount", 0);
			runCount++;
			if (runCount > 10) {
				showHoloNotice();
			}
			editor.putInt("RunCount", runCount);
			editor.commit();
		}
		else if (adsEnabled == true) {
			SharedPreferences.Editor editor = currentPrefs.edit();
			int runCount = currentPrefs.getInt("RunCount", 0);
			runCount++;
			if (runCount % 50 == 0) {
				showHoloNotice();
			}
			editor.putInt("RunCount", runCount);
			editor.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no break, every edit result, OK or not, continues into the list reload of
		// ACTION_ADD_TIMER.
		switch (requestCode) {
			case ACTION_EDIT_TIMER:
				if (resultCode == RESULT_OK) {
					resultReceived = true;
					// The edit screen writes to the database, so the system timer is read back
					// before it is applied; it is not saved again.
					loadSystemTimer();
					applyTimer(currentTimer, false);
				}
			case ACTION_ADD_TIMER:
				loadTimerList();
				break;
			case ACTION_MY_TIMERS:
				loadTimerList();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.crash.report.ExceptionReporter.register(this, TimerUtils.saveExceptionUrl());
		new DeviceIdProvider(getBaseContext());
		// The new DeviceIdProvider instance is not kept; the id is read through the static
		// getDeviceId.
		deviceId = String.valueOf(DeviceIdProvider.getDeviceId());
		// rating prompt
		ratememaybe.RateMeMaybe rateMeMaybe = new ratememaybe.RateMeMaybe(this);
		rateMeMaybe.minLaunchesUntilInitialPrompt = 10;
		rateMeMaybe.minDaysUntilInitialPrompt = 7;
		rateMeMaybe.minLaunchesUntilNextPrompt = 10;
		rateMeMaybe.minDaysUntilNextPrompt = 14;
		rateMeMaybe.dialogMessage = "Thank you for using Activity Timer. Please take a minute to rate the app and let us know what you think.";
		rateMeMaybe.dialogTitle = "Rate this app";
		rateMeMaybe.positiveText = "Rate it";
		// Once the user has chosen never to be asked, none of the counting below runs.
		if (!rateMeMaybe.preferences.getBoolean("PREF_DONT_SHOW_AGAIN", false)) {
			if (!rateMeMaybe.isPlayStoreInstalled()) {
				Log.d("RateMeMaybe", "No Play Store installed on device.");
				if (!rateMeMaybe.runWithoutPlayStore) {
					// This returns from onCreate itself, so the launch is not counted and nothing
					// later in onCreate runs.
					return;
				}
			}
			SharedPreferences.Editor editor = rateMeMaybe.preferences.edit();
			// Both counters are incremented on each counted launch and committed on every path
			// below.
			int totalLaunchCount = rateMeMaybe.preferences.getInt("PREF_TOTAL_LAUNCH_COUNT", 0) + 1;
			editor.putInt("PREF_TOTAL_LAUNCH_COUNT", totalLaunchCount);
			long currentMillis = System.currentTimeMillis();
			long firstLaunchTime = rateMeMaybe.preferences.getLong("PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH", 0);
			// A stored 0 means no first launch is recorded yet, so this launch becomes the first.
			if (firstLaunchTime == 0) {
				editor.putLong("PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH", currentMillis);
				firstLaunchTime = currentMillis;
			}
			long lastPromptTime = rateMeMaybe.preferences.getLong("PREF_TIME_OF_LAST_PROMPT", 0);
			int launchesSinceLastPrompt = rateMeMaybe.preferences.getInt("PREF_LAUNCHES_SINCE_LAST_PROMPT", 0) + 1;
			editor.putInt("PREF_LAUNCHES_SINCE_LAST_PROMPT", launchesSinceLastPrompt);
			// The first prompt needs at least 10 launches and 7 days since the first launch. The
			// day counts are multiplied by the long DAY_IN_MILLIS, so the product does not
			// overflow.
			if (totalLaunchCount >= rateMeMaybe.minLaunchesUntilInitialPrompt && currentMillis - firstLaunchTime >= rateMeMaybe.minDaysUntilInitialPrompt * DateUtils.DAY_IN_MILLIS) {
				// After a prompt, the next one needs both 10 launches since it and 14 days since
				// it; missing either just saves the counters.
				if (lastPromptTime != 0 && (launchesSinceLastPrompt < rateMeMaybe.minLaunchesUntilNextPrompt || currentMillis - lastPromptTime < rateMeMaybe.minDaysUntilNextPrompt * DateUtils.DAY_IN_MILLIS)) {
					editor.commit();
				}
				else {
					// Recording the prompt and resetting its launch count before showing it means
					// a dismissed dialog still starts a new waiting period.
					editor.putLong("PREF_TIME_OF_LAST_PROMPT", currentMillis);
					editor.putInt("PREF_LAUNCHES_SINCE_LAST_PROMPT", 0);
					editor.commit();
					// The fragment tag keeps a second rating dialog from stacking on one already
					// shown.
					if (rateMeMaybe.activity.getSupportFragmentManager().findFragmentByTag("rmmFragment") == null) {
						com.selbenor.alert.AlertDialogFragment rateFragment = new com.selbenor.alert.AlertDialogFragment();
						rateFragment.configure(rateMeMaybe.iconResId, rateMeMaybe.dialogTitle == null ? "Rate " + rateMeMaybe.getApplicationName() : rateMeMaybe.dialogTitle,
								rateMeMaybe.dialogMessage == null
										? "If you like using " + rateMeMaybe.getApplicationName()
												+ ", it would be great if you took a moment to rate it in the Play Store. Thank you!"
										: rateMeMaybe.dialogMessage.replace("%totalLaunchCount%",
												String.valueOf(rateMeMaybe.preferences.getInt("PREF_TOTAL_LAUNCH_COUNT", 0))),
								rateMeMaybe.positiveText == null ? "Rate it" : rateMeMaybe.positiveText, rateMeMaybe.neutralText == null ? "Not now" : rateMeMaybe.neutralText,
								rateMeMaybe.negativeText == null ? "Never" : rateMeMaybe.negativeText, rateMeMaybe);
						rateFragment.show(rateMeMaybe.activity.getSupportFragmentManager(), "rmmFragment");
					}
				}
			}
			else {
				editor.commit();
			}
		}
	}

	/**
	 * Depth-first: each child's drawable callbacks are detached before its parent removes all
	 * children, so backgrounds no longer point back at views.
	 */
	private void unbindViewTree(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindViewTree(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// timerView is null afterwards, so no code may use it after destruction.
		unbindViewTree(timerView);
		timerView = null;
		System.gc();
		if (dbHelper != null) {
			// Closes the helper the DAO was opened with; the tick callbacks are removed below so
			// no tick runs against the nulled view.
			dbHelper.helper.close();
		}
		if (tickHandler != null) {
			tickHandler.removeCallbacks(tickRunnable);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only an idle timer's remaining time is saved; a running one is rebuilt from TimerEnd
		// instead.
		if (timerRunning == false) {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			int currentHours = timerView.getHoursLeft();
			int currentMinutes = timerView.getMinutesLeft();
			int currentSeconds = timerView.getSecondsLeft();
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("CurrentTimerHours", currentHours);
			editor.putInt("CurrentTimerMinutes", currentMinutes);
			editor.putInt("CurrentTimerSeconds", currentSeconds);
			editor.putBoolean("AlarmSounding", alarmSounding);
			editor.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Skipped right after an OK edit result, which has already applied a new timer. The keys
		// are removed so the saved time is restored only once.
		if (settings.contains("CurrentTimerHours") && resultReceived == false) {
			// load up previous values
			int currentHours = settings.getInt("CurrentTimerHours", 0);
			int currentMinutes = settings.getInt("CurrentTimerMinutes", 0);
			int currentSeconds = settings.getInt("CurrentTimerSeconds", 0);
			alarmSounding = settings.getBoolean("AlarmSounding", false);
			if (alarmSounding == true) {
				timerView.setButtonType(ButtonType.ALARM);
			}
			timerView.setTime(currentHours, currentMinutes, currentSeconds);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("CurrentTimerHours");
			editor.remove("CurrentTimerMinutes");
			editor.remove("CurrentTimerSeconds");
			editor.remove("AlarmSounding");
			editor.commit();
		}
		// Cleared on every resume so the skip applies to only one resume.
		resultReceived = false;
	}

	protected final void ensureListView() {
		setVolumeControlStream(AudioManager.STREAM_ALARM);
		// Decides whether the empty layout gets the touch listener; applyTimer below reloads the
		// list either way.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_SQUARE;
		dbHelper = new TimerDao(this);
		// Must be opened before loadSystemTimer, which queries the database directly.
		dbHelper.open();
		timerState = new RemainingTime();
		loadSystemTimer();
		// ads
		if (adsEnabled) {
			setContentView(R.layout.main_ads);
		}
		else {
			setContentView(R.layout.main);
		}
		// Views are looked up after setContentView and before applyTimer, which needs timerView
		// and mainBody.
		timerView = (TimerView) findViewById(R.id.TimerView);
		timerView.setOnTouchListener(touchListener);
		mainBody = (RelativeLayout) findViewById(R.id.main_body);
		if (!landscape) {
			loadTimerList();
			emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
			emptyLayout.setOnTouchListener(touchListener);
		}
		applyTimer(currentTimer, false);
		// check if timer is already running
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A stored end time means a run was in progress when the activity last went away.
		if (settings.getLong("TimerEnd", 0) > 0) {
			long savedTimerEnd = settings.getLong("TimerEnd", 0);
			Calendar calendarNow = Calendar.getInstance();
			long timeNow = calendarNow.getTimeInMillis();
			if (timeNow < savedTimerEnd) {
				// timer still running, so display countdown and show alarm when done
				timerState.endTimeMillis = savedTimerEnd;
				timerView.setTimerRunning(true);
				timerRunning = true;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				timerView.setButtonType(ButtonType.PAUSE);
				if (tickHandler == null) {
					tickHandler = new Handler();
				}
				else {
					tickHandler.removeCallbacks(tickRunnable);
				}
				long endTimeDiff = savedTimerEnd - timeNow;
				// Same first-tick alignment as in toggleTimer: the remainder of the remaining
				// milliseconds modulo 200.
				long tickDelay = endTimeDiff % 200;
				tickHandler.postDelayed(tickRunnable, tickDelay);
			}
			else {
				// The end passed while the activity was gone, so the UI shows the alarm state, and
				// the stored run data and update alarm are removed so this branch runs only once.
				timerView.setButtonType(ButtonType.ALARM);
				clearTimerPrefs();
				cancelTimerAlarms();
				alarmSounding = true;
				// show alarm
				timerView.setTimerRunning(false);
				timerRunning = false;
				setDuration(0, 0, 0);
				timerView.setTime(0, 0, 0);
				Toast.makeText(getBaseContext(), "Timer Done!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns 0 when the package cannot be found.
	 */
	public final int getVersionCode() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
		}
		return 0;
	}

	@Override
	protected Dialog onCreateDialog(int dialogNumber) {
		Dialog dialog = null;
		switch (dialogNumber) {
			// Activity keeps a managed dialog after first creation, so the picker starts from the
			// time shown when it was first built.
			case 0: // set time dialog
				dialog = new CountdownPickerDialog(this, pickerListener, timerView.getHoursLeft(), timerView.getMinutesLeft(),
						timerView.getSecondsLeft());
				break;
			default:
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opening the menu also silences a sounding alarm.
		if (alarmSounding) {
			dismissAlarm();
			alarmDismissed = false;
		}
		menu.add(BASE_MENU, MY_TIMERS, 0, getResources().getString(StringResourceIds.MyTimersText));
		menu.add(BASE_MENU, TIMER_LOG, 0, getResources().getString(StringResourceIds.TimerLogText));
		menu.add(BASE_MENU, REPORT_ISSUE, 0, getResources().getString(StringResourceIds.ReportIssueText));
		menu.add(BASE_MENU, ABOUT_APP, 0, getResources().getString(StringResourceIds.AboutAppText));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Dialog dialog = null;
		Intent intent = null;
		switch (item.getItemId()) {
			case ABOUT_APP:// about app popup
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.aboutapp_popup, (ViewGroup) findViewById(R.id.layout_root));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(layout);
				builder.setNeutralButton(getString(StringResourceIds.DoneText), new DialogCancelListener(this));
				builder.create().show();
				return true;
			case MY_TIMERS: // go to My Timers activity
				intent = new Intent(this, MyTimersActivity.class);
				startActivityForResult(intent, ACTION_MY_TIMERS);
				return true;
			case TIMER_LOG: // go to Timer Log activity
				intent = new Intent();
				intent.setClass(this, TimerLogActivity.class);
				startActivity(intent);
				return true;
			case REPORT_ISSUE: {
				// Without a connection only a toast appears and no dialog is built.
				if (!TimerUtils.isNetworkConnected(getBaseContext())) {
					Toast.makeText(getBaseContext(), this.getString(StringResourceIds.DataConnectionNotAvailable), Toast.LENGTH_LONG).show();
				}
				else { // send report issue
					dialog = new Dialog(this);
					dialog.setContentView(R.layout.submit_issue);
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
					// Widens the dialog to the full window width; the layout alone would size it
					// to its content.
					lp.width = WindowManager.LayoutParams.FILL_PARENT;
					dialog.getWindow().setAttributes(lp);
					Spinner emailSpinner = (Spinner) dialog.findViewById(R.id.SubmitIssue_EmailSpinner);
					ArrayList emailList = TimerUtils.getAccountEmails(getBaseContext());
					TextView emailTextView = (TextView) dialog.findViewById(R.id.SubmitIssue_EmailEditText);
					EditText entryText = (EditText) dialog.findViewById(R.id.SubmitIssueEditText);
					if ("".length() > 0) {
						entryText.setText("");
					}
					// A spinner is shown when the device lists account emails; otherwise a
					// free-text email field replaces it.
					if (emailList.size() > 0) { // populate spinner
						ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, emailList);
						spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
						emailSpinner.setAdapter(spinnerAdapter);
					}
					else { // show text box instead
						emailSpinner.setVisibility(View.GONE);
						emailTextView.setVisibility(View.VISIBLE);
						if ("".length() > 0) {
							emailTextView.setText("");
						}
					}
					Button sendButton = (Button) dialog.findViewById(R.id.SubmitIssue_SendButton);
					// The listener receives the list, the spinner and the text field, so it can
					// use whichever one is in use, along with the dialog to close.
					sendButton.setOnClickListener(new IssueReportSubmitListener(this, entryText, emailList, emailSpinner, emailTextView, dialog));
					// attach cancel button listener
					Button cancelButton = (Button) dialog.findViewById(R.id.SubmitIssue_CancelButton);
					cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
					dialog.show();
				}
				return true;
			}
		}
		// Items not handled above go to ListBaseActivity.
		return super.onOptionsItemSelected(item);
	}

}
