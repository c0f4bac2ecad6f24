/*
 * Drives the timer log screen under Robolectric and checks what its table, name spinner, date
 * pickers and delete dialog show. Helpers open the log from the main screen's menu, read the table
 * back as strings, and write rows into the log store through TimerDao or a raw database insert.
 * Each test writes its rows before it opens the log.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import static com.ElroLix.Library.ActivityTimer.Activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContentValues;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.Receivers.AlarmReceiver;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The timer log, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerLogTest {

	private static TimerLogActivity openLog() {
		TimerActivity main = launch();
		shadowOf(main).clickMenuItem(MainTimerActivity.TIMER_LOG);
		// The log is built from the intent that the menu click started, not from a fresh one.
		TimerLogActivity log = Robolectric.buildActivity(TimerLogActivity.class, nextStarted(main)).setup().get();
		// Runs any work the screen posted, so the table is filled before the caller reads it.
		ShadowLooper.idleMainLooper();
		return log;
	}

	/** Each shown row as "name|duration|end type"; the totals row as "name|count|duration". */
	private static String[] shownRows(TimerLogActivity log) {
		TableLayout table = log.findViewById(ViewResourceIds.timer_table);
		// The table's first child is skipped, so a table holding only that child gives an empty
		// array.
		String[] rows = new String[table.getChildCount() - 1];
		for (int i = 1; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			TextView endType = row.findViewById(ViewResourceIds.EndTypeTextView);
			// A row without an EndTypeTextView is taken as the totals row, and its completion
			// count goes between the name and the duration, as in "Totals|2|00:00:00".
			rows[i - 1] = text(row, ViewResourceIds.TimerNameTextView) + "|"
					+ (endType == null ? text(row, ViewResourceIds.TimerCompletionTextView) + "|" : "")
					+ text(row, ViewResourceIds.TimerDurationTextView) + (endType == null ? "" : "|" + endType.getText());
		}
		return rows;
	}

	private static String text(TableRow row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void log(String name, String duration, String endType) {
		TimerDao dao = new TimerDao(context()).open();
		// Every entry is stored with timer id 1.
		dao.insertLogEntry(name, 1, duration, endType);
	}

	private static void pickDate(TimerLogActivity log, int valueId, Calendar day) {
		log.findViewById(valueId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// The positive button applies the picked date, and idling lets the table refill before the
		// next read.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void showsThePausedAndTheEndedRunNewestFirstWithTotals() {
		TimerActivity main = launch();
		// The three taps are start, pause and start. The pause logs a User row and the fired alarm
		// logs an Alarm row, and the log shows the Alarm row first.
		tap(main.timerView, START);
		tap(main.timerView, START);
		tap(main.timerView, START);
		AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarmManager).fireAlarm(alarmFor(AlarmReceiver.class));
		ShadowLooper.idleMainLooper();

		TimerLogActivity log = openLog();
		assertArrayEquals(new String[] {"Activity Timer|00:00:00|Alarm", "Activity Timer|00:00:00|User", "Totals|2|00:00:00"}, shownRows(log));
	}

	@Test
	public void theTotalsCarrySecondsIntoMinutesAndMinutesIntoHours() {
		log("Tea", "00:50:40", "User");
		log("Tea", "00:20:30", "Alarm");
		log("Tea", "10:00", "Alarm");
		TimerLogActivity log = openLog();
		// Index 3 is the totals row after the three entries. 40 and 30 seconds make 70, which
		// carries one minute and leaves 10. 50 and 20 minutes plus that carry make 71, which
		// carries one hour and leaves 11.
		assertEquals("Totals|3|01:11:10", shownRows(log)[3]);
	}

	@Test
	public void theNameSpinnerListsEachNameOnceAndFiltersByIt() {
		log("Tea", "00:03:00", "Alarm");
		log("Eggs", "00:06:00", "Alarm");
		log("Tea", "00:01:00", "User");
		TimerLogActivity log = openLog();
		Spinner names = log.findViewById(ViewResourceIds.TimerLog_TimerNameSpinner);
		// The spinner has three items: "All Timers" and the two distinct names. Eggs comes before
		// Tea even though Tea was logged first.
		assertEquals(3, names.getCount());
		assertEquals("All Timers", names.getItemAtPosition(0));
		assertEquals("Eggs", names.getItemAtPosition(1));
		assertEquals("Tea", names.getItemAtPosition(2));
		names.setSelection(2);
		ShadowLooper.idleMainLooper();
		// Only the two Tea rows remain, newest first, and their durations of 1 and 3 minutes total
		// 00:04:00.
		assertArrayEquals(new String[] {"Tea|00:01:00|User", "Tea|00:03:00|Alarm", "Totals|2|00:04:00"}, shownRows(log));
	}

	@Test
	public void theDateRangeLeavesOutOlderRowsAndKeepsTheEndDay() {
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DAY_OF_MONTH, -40);
		ContentValues values = new ContentValues();
		values.put("timername", "Old");
		values.put("timerid", 1);
		values.put("timerdate", android.text.format.DateFormat.getDateFormat(context()).format(old.getTime()) + " 9:00 AM");
		values.put("actualduration", "00:01:00");
		values.put("endtype", "Alarm");
		// The raw insert lets the row's date be set 40 days back, outside the default range.
		db().insert("timerlog", null, values);
		log("Today", "00:02:00", "Alarm");
		TimerLogActivity log = openLog();
		assertArrayEquals("the default range is the last month", new String[] {"Today|00:02:00|Alarm", "Totals|1|00:02:00"}, shownRows(log));

		Calendar before = (Calendar) old.clone();
		before.add(Calendar.DAY_OF_MONTH, -1);
		// Moving the start one day before the old row brings back both rows, so with the totals
		// row there are 3.
		pickDate(log, ViewResourceIds.TimerLog_TimerStartValue, before);
		assertEquals(3, shownRows(log).length);
		// Setting the end to the old row's own day drops the Today row and keeps the row dated on
		// the end day.
		pickDate(log, ViewResourceIds.TimerLog_TimerEndValue, old);
		assertArrayEquals("a row on the end day is kept", new String[] {"Old|00:01:00|Alarm", "Totals|1|00:01:00"}, shownRows(log));
	}

	@Test
	public void anEmptyLogSaysSo() {
		TimerLogActivity log = openLog();
		assertEquals("No timer logs found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shownRows(log).length);
	}

	@Test
	public void theDeleteIconAsksThenClearsTheLog() {
		log("Tea", "00:03:00", "Alarm");
		TimerLogActivity log = openLog();
		log.findViewById(ViewResourceIds.DeleteTimerLogImageView).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancelling keeps the one log row, so the table still shows it and the totals row.
		assertEquals(2, shownRows(log).length);
		assertEquals(1, count("timerlog"));

		log.findViewById(ViewResourceIds.DeleteTimerLogImageView).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, shownRows(log).length);
		assertEquals(0, count("timerlog"));
		// The back button finishes the log screen.
		log.findViewById(ViewResourceIds.TimerLogBackButton).performClick();
		assertTrue(log.isFinishing());
	}
}
