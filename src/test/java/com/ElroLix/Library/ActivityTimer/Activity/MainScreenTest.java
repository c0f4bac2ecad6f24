/*
 * Launches the main screen through AppDriver, drives it with taps, drags, picker dialogs and menu
 * clicks, and checks the dial's shown time together with what is stored: the current timer's row,
 * the log, preferences and scheduled alarms. Helpers read the shown time as HH:MM:SS and the row
 * flagged systemtimer = 1, which holds the dial's current timer. Tests that need time to pass
 * sleep for real and then idle the looper.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import static com.ElroLix.Library.ActivityTimer.Activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.Receivers.AlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.ColorChangeAlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Receivers.TimerUpdateAlarmReceiver;
import com.ElroLix.Library.ActivityTimer.Views.CountdownPickerDialog;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen as the launcher opens it, driven by touches and menu items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	private static String shown(TimerActivity activity) {
		return String.format("%02d:%02d:%02d", activity.timerView.getHoursLeft(), activity.timerView.getMinutesLeft(),
				activity.timerView.getSecondsLeft());
	}

	private static String[] currentTimer() {
		return row("select timername, timerhours, timerminutes, timerseconds, timertheme from timer where systemtimer = 1");
	}

	/**
	 * Opens the length picker from the time box, sets its three pickers directly and presses the
	 * given button, then idles so the dialog's result reaches the dial.
	 */
	private static void pickLength(TimerActivity activity, int hours, int minutes, int seconds, int button) {
		tap(activity.timerView, TIME_BOX);
		CountdownPickerDialog picker = (CountdownPickerDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(ViewResourceIds.hour)).setValue(hours);
		((NumberPicker) picker.findViewById(ViewResourceIds.minute)).setValue(minutes);
		((NumberPicker) picker.findViewById(ViewResourceIds.second)).setValue(seconds);
		picker.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Lets real time pass, as RemainingTime reads the wall clock, then runs the due ticks. */
	private static void wait(int millis) throws InterruptedException {
		Thread.sleep(millis);
		ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void launchShowsTheCurrentTimerAndTheSavedTimers() {
		addTimer("Tea", 0, 3, 0, 1);
		TimerActivity activity = launch();
		// The seeded current timer is ten minutes long and shows no name.
		assertEquals("00:10:00", shown(activity));
		assertNotNull(activity.timerView.getBackground());
		assertEquals("", activity.timerView.getTimerName());
		ListView list = activity.findViewById(android.R.id.list);
		// The table holds the seeded current timer and Tea, yet the list shows one row: the
		// current timer is not listed.
		assertEquals(1, list.getAdapter().getCount());
		TextView name = list.getChildAt(0).findViewById(ViewResourceIds.TimerNameTextView);
		assertEquals("Tea", name.getText().toString());
		// the seeded timer's background is dark, so its rows are the dark ones: light text
		assertEquals(0xFFFFFFFF, name.getCurrentTextColor());
	}

	@Test
	public void releaseNotesShowOncePerVersionAndTheHelpOnce() {
		launch();
		// A first launch shows two dialogs, the release notes and the help.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.reset();
		launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// Lowering the stored version brings back only the release notes; the help stays seen.
		prefs().edit().putInt("ReleaseNotesVersion", 0).commit();
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(context().getString(StringResourceIds.ReleaseNotesTitleText),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void aTapOnTheDialSetsTheMinutesAndSavesThem() {
		TimerActivity activity = launch();
		// dialAt(15) aims three degrees past the 15-minute mark, at 93 degrees: about (249.9,
		// 164.7) on a ring of radius 90 round (160, 160).
		tap(activity.timerView, dialAt(15));
		assertEquals("00:15:00", shown(activity));
		// The tap is saved to the current timer's row; the seeded theme column is empty.
		assertArrayEquals(new String[] {"Activity Timer", "0", "15", "0", ""}, currentTimer());
	}

	@Test
	public void aDragPastTwelveRollsTheHourAndStopsAt24Hours() {
		TimerActivity activity = launch();
		View dial = activity.timerView;
		draw(dial);
		// Dragging clockwise from the 55 mark past twelve to the 2 mark adds an hour: 01:02:00.
		touch(dial, MotionEvent.ACTION_DOWN, dialAt(55)[0], dialAt(55)[1]);
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(2)[0], dialAt(2)[1]);
		touch(dial, MotionEvent.ACTION_UP, dialAt(2)[0], dialAt(2)[1]);
		assertEquals("01:02:00", shown(activity));
		// A drag from 3 back past twelve to 57 takes that hour away again, and the release saves
		// 57 minutes.
		touch(dial, MotionEvent.ACTION_DOWN, dialAt(3)[0], dialAt(3)[1]);
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(57)[0], dialAt(57)[1]);
		assertEquals("back past twelve takes the hour off", "00:57:00", shown(activity));
		touch(dial, MotionEvent.ACTION_UP, dialAt(57)[0], dialAt(57)[1]);
		assertEquals("57", currentTimer()[2]);

		// From 23:40, crossing twelve forward stops at 24:00:00 instead of 24:02:00.
		pickLength(activity, 23, 40, 0, AlertDialog.BUTTON_POSITIVE);
		draw(dial);
		touch(dial, MotionEvent.ACTION_DOWN, dialAt(55)[0], dialAt(55)[1]);
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(2)[0], dialAt(2)[1]);
		assertEquals("24:00:00", shown(activity));
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(59)[0], dialAt(59)[1]);
		assertEquals("back past twelve from 24 hours takes one hour off", "23:59:00", shown(activity));
		// Crossing twelve forward again from 23:59 stays in hour 23, so moving to 5 shows
		// 23:05:00.
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(2)[0], dialAt(2)[1]);
		touch(dial, MotionEvent.ACTION_MOVE, dialAt(5)[0], dialAt(5)[1]);
		assertEquals("23:05:00", shown(activity));
		touch(dial, MotionEvent.ACTION_UP, dialAt(5)[0], dialAt(5)[1]);
	}

	@Test
	public void theTimeBoxPickerSetsTheLengthAndCancelKeepsIt() {
		TimerActivity activity = launch();
		pickLength(activity, 1, 2, 3, AlertDialog.BUTTON_POSITIVE);
		assertEquals("01:02:03", shown(activity));
		assertArrayEquals(new String[] {"Activity Timer", "1", "2", "3", ""}, currentTimer());
		// Cancel leaves both the shown time and the stored hours at the earlier pick.
		pickLength(activity, 5, 5, 5, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("01:02:03", shown(activity));
		assertEquals("1", currentTimer()[1]);
	}

	@Test
	public void startPauseAndResume() throws Exception {
		TimerActivity activity = launch();
		tap(activity.timerView, START);
		assertTrue(activity.timerRunning);
		// TimerEnd in preferences is both the end alarm's trigger time and the extra the
		// once-a-second update alarm carries.
		long end = prefs().getLong("TimerEnd", 0);
		assertEquals(end, alarmFor(AlarmReceiver.class).triggerAtTime);
		assertEquals(1000, alarmFor(TimerUpdateAlarmReceiver.class).interval);
		assertEquals(end, alarmIntent(TimerUpdateAlarmReceiver.class).getLongExtra("TimerEnd", 0));
		assertNull("no colour-change sound, no colour alarm", alarmFor(ColorChangeAlarmReceiver.class));
		// The screen is kept on only while the timer runs; the pause below clears the flag.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		wait(1100);
		// After 1.1 s of wall time the display reads 09:58 or 09:57, depending on how far past 1.1
		// s the sleep and idle run.
		assertTrue(shown(activity).matches("00:09:5[78]"));
		tap(activity.timerView, START);
		assertFalse(activity.timerRunning);
		// Pausing logs the run with end type User and the one or two seconds that passed.
		String[] logged = row("select timername, actualduration, endtype from timerlog");
		assertEquals("Activity Timer|User", logged[0] + "|" + logged[2]);
		assertTrue("elapsed " + logged[1], logged[1].matches("00:00:0[12]"));
		assertTrue(alarms().isEmpty());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);

		// Resuming reschedules the end alarm without resetting the stored total length.
		tap(activity.timerView, START);
		assertTrue(activity.timerRunning);
		assertEquals("resuming keeps the original total", 600000, prefs().getLong("LastTimerTotalTime", 0));
		assertNotNull(alarmFor(AlarmReceiver.class));
	}

	@Test
	public void colourChangeAlarmsFallOnTheThirdsOfTheWholeRun() throws Exception {
		setCurrentTimer("colorchangesound", "content://media/internal/audio/media/7");
		TimerActivity activity = launch();
		// Nine minutes is 540000 ms, so each third is 180000 ms.
		pickLength(activity, 0, 9, 0, AlertDialog.BUTTON_POSITIVE);
		tap(activity.timerView, START);
		long start = prefs().getLong("StartTimeMS", 0);
		long end = prefs().getLong("TimerEnd", 0);
		ShadowAlarmManager.ScheduledAlarm colour = alarmFor(ColorChangeAlarmReceiver.class);
		// Before any pause, the changes fall at one and two thirds of the span from start to end.
		long third = (end - start) / 3;
		assertEquals(start + third, colour.triggerAtTime);
		assertEquals(start + 2 * third, alarmIntent(ColorChangeAlarmReceiver.class).getLongExtra("NextTimer", 0));

		wait(1100);
		// Pausing then resuming moves TimerEnd; the changes are then placed back from the new end
		// by thirds of the whole 540000 ms run, not of the time left: 360000 ms and 180000 ms
		// before the end.
		tap(activity.timerView, START);
		tap(activity.timerView, START);
		end = prefs().getLong("TimerEnd", 0);
		long thirdOfTotal = 540000 / 3;
		assertEquals(end - 2 * thirdOfTotal, alarmFor(ColorChangeAlarmReceiver.class).triggerAtTime);
		assertEquals(end - thirdOfTotal, alarmIntent(ColorChangeAlarmReceiver.class).getLongExtra("NextTimer", 0));
	}

	@Test
	public void atTheEndTheButtonAlarmsAndATouchDismissesIt() throws Exception {
		TimerActivity activity = launch();
		// A one-second timer lets the 1.2 s wait carry it to its end.
		pickLength(activity, 0, 0, 1, AlertDialog.BUTTON_POSITIVE);
		tap(activity.timerView, START);
		wait(1200);
		assertEquals("00:00:00", shown(activity));
		assertTrue(activity.alarmSounding);
		assertFalse(activity.timerRunning);
		tap(activity.timerView, dialAt(30));
		assertFalse(activity.alarmSounding);
		assertEquals("the dismissing touch sets nothing", "00:00:00", shown(activity));

		// A second one-second run checks the menu path to dismissal.
		pickLength(activity, 0, 0, 1, AlertDialog.BUTTON_POSITIVE);
		tap(activity.timerView, START);
		wait(1200);
		assertTrue(activity.alarmSounding);
		activity.openOptionsMenu();
		ShadowLooper.idleMainLooper();
		assertFalse("opening the menu dismisses it too", activity.alarmSounding);
	}

	@Test
	public void comingBackRestoresAStoppedDisplayOnceAndARunFromItsEndTime() throws Exception {
		// The controller is kept so the same activity can be recreated as after a configuration
		// change.
		ActivityController<TimerActivity> controller = launchController();
		tap(controller.get().timerView, START);
		wait(1100);
		tap(controller.get().timerView, START);
		String paused = shown(controller.get());
		// After recreation the paused time is shown again, and the saved hours preference is
		// removed so it is restored only once.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		assertNotEquals("00:10:00", paused);
		assertEquals(paused, shown(controller.get()));
		assertFalse(prefs().contains("CurrentTimerHours"));

		// A TimerEnd 90.5 s ahead makes a fresh launch resume running, showing 1:30 or, if a
		// second has passed, 1:29.
		prefs().edit().putLong("TimerEnd", System.currentTimeMillis() + 90500).commit();
		TimerActivity running = launch();
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(running.timerRunning);
		assertTrue(shown(running).matches("00:01:(29|30)"));

		// A TimerEnd already past makes launch sound the alarm, show the done toast and drop the
		// stored end.
		prefs().edit().putLong("TimerEnd", System.currentTimeMillis() - 1000).commit();
		TimerActivity ended = launch();
		assertTrue(ended.alarmSounding);
		assertEquals("00:00:00", shown(ended));
		assertEquals("Timer Done!", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("TimerEnd"));
	}

	@Test
	public void aTapOnASavedTimerAppliesAndSavesItButNotWhileRunning() {
		addTimer("Tea", 0, 3, 30, 1);
		TimerActivity activity = launch();
		ListView list = activity.findViewById(android.R.id.list);
		// A tap on a row's length applies that timer to the dial and copies it, theme included,
		// into the current timer's row.
		list.getChildAt(0).findViewById(ViewResourceIds.TimerLengthTextView).performClick();
		assertEquals("00:03:30", shown(activity));
		assertEquals("Tea", activity.timerView.getTimerName());
		assertArrayEquals(new String[] {"Tea", "0", "3", "30", "Night Timer"}, currentTimer());

		// While running, a tap on the first row's name neither changes the current timer nor stops
		// the run.
		addTimer("Eggs", 0, 6, 0, 2);
		tap(activity.timerView, START);
		list = activity.findViewById(android.R.id.list);
		list.getChildAt(0).findViewById(ViewResourceIds.TimerNameTextView).performClick();
		assertEquals("Tea", currentTimer()[0]);
		assertTrue(activity.timerRunning);
	}

	@Test
	public void theNameBoxRenamesOnSetAndNotOnCancel() {
		addTimer("Tea", 0, 3, 0, 1);
		TimerActivity activity = launch();
		((ListView) activity.findViewById(android.R.id.list)).getChildAt(0).findViewById(ViewResourceIds.TimerNameTextView).performClick();
		ShadowLooper.idleMainLooper();
		tap(activity.timerView, NAME_BOX);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Long enough to be cut on screen, so the checks below show that the stored and edited
		// name stay whole.
		String longName = "Green Tea with Lemon and Honey, Steeped Three Minutes";
		((EditText) dialog.findViewById(ViewResourceIds.TimerNameEditText)).setText(longName);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(longName, currentTimer()[0]);
		assertEquals(longName, activity.timerView.getTimerName());

		ShadowLooper.idleMainLooper();
		tap(activity.timerView, NAME_BOX);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("a name too wide for the box is cut only on screen", longName,
				((EditText) dialog.findViewById(ViewResourceIds.TimerNameEditText)).getText().toString());
		((EditText) dialog.findViewById(ViewResourceIds.TimerNameEditText)).setText("Coffee");
		// Cancel discards the typed Coffee; the stored name stays the long one.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(longName, currentTimer()[0]);
	}

	@Test
	public void theGearOpensTheEditorAndSaveReloadsTheDial() {
		TimerActivity activity = launch();
		tap(activity.timerView, GEAR);
		Intent intent = nextStarted(activity);
		assertEquals(EditTimerActivity.class.getName(), intent.getComponent().getClassName());
		// The editor is opened from settings with the id of the row flagged systemtimer = 1.
		assertTrue(intent.getBooleanExtra("FromSettings", false));
		assertEquals(Integer.parseInt(row("select _id from timer where systemtimer = 1")[0]), intent.getIntExtra("TimerId", 0));

		// The editor is built from the same intent, so it edits the current timer.
		EditTimerActivity editor = Robolectric.buildActivity(EditTimerActivity.class, intent).setup().get();
		((EditText) editor.findViewById(ViewResourceIds.EditTimer_TimerNameEditText)).setText("Focus");
		((CheckBox) editor.findViewById(ViewResourceIds.EditTimer_ShowTimerNameCheckbox)).setChecked(true);
		editor.findViewById(ViewResourceIds.EditTimer_SaveTimerButton).performClick();
		assertTrue(editor.isFinishing());
		// Feeding the editor's result back to the main screen makes it reload the saved name onto
		// the dial.
		shadowOf(activity).receiveResult(intent, shadowOf(editor).getResultCode(), null);
		assertEquals("Focus", activity.timerView.getTimerName());
	}

	@Test
	public void theOptionsMenuAndTheListIconOpenTheirScreens() {
		TimerActivity activity = launch();
		// The menu items and the list icon each start their screen; the list icon opens My Timers
		// as the menu item does.
		shadowOf(activity).clickMenuItem(MainTimerActivity.MY_TIMERS);
		assertEquals(MyTimersActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		shadowOf(activity).clickMenuItem(MainTimerActivity.TIMER_LOG);
		assertEquals(TimerLogActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		tap(activity.timerView, LIST_ICON);
		assertEquals(MyTimersActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		shadowOf(activity).clickMenuItem(MainTimerActivity.ABOUT_APP);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context().getString(StringResourceIds.AboutAppTopText),
				((TextView) about.findViewById(ViewResourceIds.AboutAppTextTop)).getText().toString());
		// The about dialog's neutral button closes it.
		about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(about.isShowing());
	}
}
