/*
 * Drives My Timers and its timer editor through Robolectric, starting each case from the main
 * screen and checking both the screen and the timer table. Helpers open My Timers from the main
 * screen's list icon, pick up the editor from the intent My Timers started for a result, and hand
 * the editor's result code back by hand, since each activity is built on its own. Table setup and
 * reads such as addTimer, count and AppDriver.row come from the statically imported AppDriver; the
 * local row helper instead returns a list row view. Most steps idle the main looper before
 * asserting so posted work has run.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import static com.ElroLix.Library.ActivityTimer.Activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My Timers and the editor, reached from the main screen's list icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTimersTest {

	/**
	 * The main screen must be launched and tapped first, because the intent it started is what
	 * builds My Timers; timers added before this call are therefore already in the table when the
	 * list loads.
	 */
	private static MyTimersActivity openMyTimers() {
		TimerActivity main = launch();
		tap(main.timerView, LIST_ICON);
		MyTimersActivity myTimers = Robolectric.buildActivity(MyTimersActivity.class, nextStarted(main)).setup().get();
		// Lets the adapter and any posted layout work finish so rows exist for row() and
		// getChildAt.
		ShadowLooper.idleMainLooper();
		return myTimers;
	}

	/**
	 * Returns the list child at a visible position, so it only works for rows already laid out and
	 * yields null past the last visible child.
	 */
	private static View row(Activity activity, int position) {
		return ((ListView) activity.findViewById(android.R.id.list)).getChildAt(position);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Opens the editor the way My Timers asked for it, and hands its result back. */
	private static EditTimerActivity openEditor(Activity from, int requestCode) {
		// Takes the next start-for-result from the given activity; the assert pins the request
		// code, which in these tests is 2 for Add and 1 for editing an existing timer.
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, request.requestCode);
		return Robolectric.buildActivity(EditTimerActivity.class, request.intent).setup().get();
	}

	private static void saveAndReturn(MyTimersActivity myTimers, EditTimerActivity editor) {
		editor.findViewById(ViewResourceIds.EditTimer_SaveTimerButton).performClick();
		// The editor and My Timers are built separately, so the editor's result code is fed to My
		// Timers here; the intent only names the editor class and carries no data.
		shadowOf(myTimers).receiveResult(new Intent(myTimers, EditTimerActivity.class), shadowOf(editor).getResultCode(), null);
		// Runs the list refresh the result triggers before callers read rows.
		ShadowLooper.idleMainLooper();
	}

	private static void select(Activity activity, int spinnerId, String item) {
		Spinner spinner = activity.findViewById(spinnerId);
		// Scans every item and selects each one whose text matches, so with duplicates the last
		// match wins, and an unknown item leaves the spinner where it was without failing.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
			}
		}
	}

	@Test
	public void addSavesANewTimerLastInOrderAndListsIt() {
		// Tea is stored with 3 minutes and order 5, so the assertion below can show that a new
		// timer lands after it with order 6.
		addTimer("Tea", 0, 3, 0, 5);
		MyTimersActivity myTimers = openMyTimers();
		myTimers.findViewById(ViewResourceIds.AddTimerButton).performClick();
		// Add asks for the editor with request code 2.
		EditTimerActivity editor = openEditor(myTimers, 2);
		((EditText) editor.findViewById(ViewResourceIds.EditTimer_TimerNameEditText)).setText("Bread");
		editor.findViewById(ViewResourceIds.EditTimer_TimerLengthValue).performClick();
		// Tapping the length value opens a dialog with hour, minute and second pickers; its
		// positive button writes the chosen length back to the value text.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(ViewResourceIds.hour)).setValue(1);
		((NumberPicker) picker.findViewById(ViewResourceIds.minute)).setValue(4);
		((NumberPicker) picker.findViewById(ViewResourceIds.second)).setValue(30);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// One hour, 4 minutes and 30 seconds show as 01:04:30, each field padded to two digits.
		assertEquals("01:04:30", text(editor.getWindow().getDecorView(), ViewResourceIds.EditTimer_TimerLengthValue));
		((CheckBox) editor.findViewById(ViewResourceIds.EditTimer_VibrateCheckbox)).setChecked(true);
		select(editor, ViewResourceIds.EditTimer_TimerThemeSpinner, "Sunburst");
		select(editor, ViewResourceIds.EditTimer_TimerBackgroundSpinner, "Light");
		select(editor, ViewResourceIds.EditTimer_TimerColorSpinner, "Green");
		select(editor, ViewResourceIds.EditTimer_TimerNameSizeSpinner, "Large");
		saveAndReturn(myTimers, editor);

		// Expected columns: 1 h 4 m 30 s, order 6, vibrate 1 for the ticked box, the four spinner
		// choices stored as their text, and systemtimer 0 for a user timer.
		assertArrayEquals(new String[] {"1", "4", "30", "6", "1", "Sunburst", "Light", "Green", "Large", "0"},
				AppDriver.row("select timerhours, timerminutes, timerseconds, timerorder, vibrate, timertheme, background_color, timer_color, namesize, systemtimer from timer where timername = 'Bread'"));
		// Row 1 because the list holds only user timers: Tea at row 0 and Bread after it, while
		// the seeded system timer is not listed.
		assertEquals("Bread", text(row(myTimers, 1), ViewResourceIds.TimerNameTextView));
		assertEquals("01:04:30", text(row(myTimers, 1), ViewResourceIds.TimerLengthTextView));
	}

	@Test
	public void aBlankNameIsRefusedWithAToast() {
		MyTimersActivity myTimers = openMyTimers();
		myTimers.findViewById(ViewResourceIds.AddTimerButton).performClick();
		// No timer is added, so the table holds only the seeded one, which the count below relies
		// on.
		EditTimerActivity editor = openEditor(myTimers, 2);
		((EditText) editor.findViewById(ViewResourceIds.EditTimer_TimerNameEditText)).setText("   ");
		// A name of only spaces counts as blank: Save shows the toast, keeps the editor open and
		// writes nothing.
		editor.findViewById(ViewResourceIds.EditTimer_SaveTimerButton).performClick();
		assertEquals(context().getString(StringResourceIds.PleaseEnterTimerName), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(1, count("timer"));
		// Cancel closes the editor with RESULT_CANCELED, so nothing is saved.
		editor.findViewById(ViewResourceIds.EditTimer_CancelButton).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
	}

	@Test
	public void aTapOnANameEditsThatTimerWithItsStoredChoices() {
		// Tea is stored with 3 minutes and order 1; its remaining settings come from addTimer, and
		// the editor must show them back as the checks below list.
		addTimer("Tea", 0, 3, 0, 1);
		MyTimersActivity myTimers = openMyTimers();
		// Tapping the name opens the editor for that row with request code 1.
		row(myTimers, 0).findViewById(ViewResourceIds.TimerNameTextView).performClick();
		EditTimerActivity editor = openEditor(myTimers, 1);
		assertEquals("Tea", text(editor.getWindow().getDecorView(), ViewResourceIds.EditTimer_TimerNameEditText));
		assertEquals("00:03:00", text(editor.getWindow().getDecorView(), ViewResourceIds.EditTimer_TimerLengthValue));
		assertEquals("Night Timer", ((Spinner) editor.findViewById(ViewResourceIds.EditTimer_TimerThemeSpinner)).getSelectedItem().toString());
		assertEquals("Light", ((Spinner) editor.findViewById(ViewResourceIds.EditTimer_TimerBackgroundSpinner)).getSelectedItem().toString());
		assertEquals("Red", ((Spinner) editor.findViewById(ViewResourceIds.EditTimer_TimerColorSpinner)).getSelectedItem().toString());
		assertEquals("Medium", ((Spinner) editor.findViewById(ViewResourceIds.EditTimer_TimerNameSizeSpinner)).getSelectedItem().toString());
		assertTrue(((CheckBox) editor.findViewById(ViewResourceIds.EditTimer_ShowTimerNameCheckbox)).isChecked());
		// The settings note stays hidden when the editor comes from My Timers rather than from the
		// main screen's gear.
		assertEquals(View.GONE, editor.findViewById(ViewResourceIds.EditTimer_SettingsNoteText).getVisibility());

		((EditText) editor.findViewById(ViewResourceIds.EditTimer_TimerNameEditText)).setText("Green Tea");
		saveAndReturn(myTimers, editor);
		// Editing renames in place: the count stays 2 and the order stays 1.
		assertEquals(2, count("timer"));
		assertArrayEquals(new String[] {"Green Tea", "3", "Night Timer", "1"},
				AppDriver.row("select timername, timerminutes, timertheme, timerorder from timer where systemtimer = 0"));
		assertEquals("Green Tea", text(row(myTimers, 0), ViewResourceIds.TimerNameTextView));
	}

	@Test
	public void theDeleteIconAsksThenDeletesAndBackCloses() {
		addTimer("Tea", 0, 3, 0, 1);
		MyTimersActivity myTimers = openMyTimers();
		// The delete icon asks first; the negative button keeps the timer in both the table and
		// the list.
		row(myTimers, 0).findViewById(ViewResourceIds.DeleteTimerImageView).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, count("timer"));
		assertEquals(1, myTimers.getListAdapter().getCount());

		// Asking again and confirming removes the row from the table, leaving only the seeded
		// timer, and empties the list.
		row(myTimers, 0).findViewById(ViewResourceIds.DeleteTimerImageView).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, count("timer"));
		assertEquals(0, myTimers.getListAdapter().getCount());

		// The back button finishes My Timers.
		myTimers.findViewById(ViewResourceIds.TimersBackButton).performClick();
		assertTrue(myTimers.isFinishing());
	}

	@Test
	public void draggingARowByItsGrabberSavesTheNewOrder() {
		// Three timers with orders 1, 2 and 3 fill list rows 0 to 2 in that order.
		addTimer("A", 0, 1, 0, 1);
		addTimer("B", 0, 2, 0, 2);
		addTimer("C", 0, 3, 0, 3);
		MyTimersActivity myTimers = openMyTimers();
		ListView list = myTimers.findViewById(android.R.id.list);
		View grabber = row(myTimers, 0).findViewById(ViewResourceIds.grabber);
		// Every touch uses the grabber's horizontal centre, since a drag only starts when the down
		// event lands on the grabber.
		float x = grabber.getLeft() + grabber.getWidth() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, row(myTimers, 0).getTop() + row(myTimers, 0).getHeight() / 2f);
		// The move passes just inside row 1 before the drop on row 2's centre, carrying A from
		// first to last.
		touch(list, MotionEvent.ACTION_MOVE, x, row(myTimers, 1).getTop() + 2);
		touch(list, MotionEvent.ACTION_UP, x, row(myTimers, 2).getTop() + row(myTimers, 2).getHeight() / 2f);
		ShadowLooper.idleMainLooper();
		// Orders are rewritten from 1 in the new sequence: B1, C2, A3.
		assertEquals("B1,C2,A3", AppDriver.row(
				"select group_concat(timername || timerorder) from (select timername, timerorder from timer where systemtimer = 0 order by timerorder)")[0]);

		// A fresh main screen reads the same saved order, so B is first and A third.
		TimerActivity main = launch();
		ListView mainList = main.findViewById(android.R.id.list);
		assertEquals("B", text(mainList.getChildAt(0), ViewResourceIds.TimerNameTextView));
		assertEquals("A", text(mainList.getChildAt(2), ViewResourceIds.TimerNameTextView));

		// Five pixels in from the name's left edge is off the grabber, so this down-up pair must
		// leave B first.
		float nameX = row(myTimers, 0).findViewById(ViewResourceIds.TimerNameTextView).getLeft() + 5;
		touch(list, MotionEvent.ACTION_DOWN, nameX, row(myTimers, 0).getTop() + 5);
		touch(list, MotionEvent.ACTION_UP, nameX, row(myTimers, 2).getTop() + 5);
		assertEquals("a touch off the grabber moves nothing", "B",
				AppDriver.row("select timername from timer where systemtimer = 0 order by timerorder")[0]);
	}

	@Test
	public void theRingtonePickerSetsASoundAndSilentClearsIt() {
		addTimer("Tea", 0, 3, 0, 1);
		MyTimersActivity myTimers = openMyTimers();
		// Tapping the length text opens the same editor as the name does, with request code 1.
		row(myTimers, 0).findViewById(ViewResourceIds.TimerLengthTextView).performClick();
		EditTimerActivity editor = openEditor(myTimers, 1);
		editor.findViewById(ViewResourceIds.EditTimer_AlarmSoundValueText).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		// The picker must offer a Silent choice, which is how the sound is cleared later.
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		assertTrue(picker.intent.getBooleanExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false));
		Uri bell = installSound("content://media/internal/audio/media/12");
		// The picked URI comes back as an OK result, after which the sound text reads 12.
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, bell));
		TextView shownSound = editor.findViewById(ViewResourceIds.EditTimer_AlarmSoundValueText);
		assertEquals("12", shownSound.getText().toString());
		saveAndReturn(myTimers, editor);
		// The full URI string is stored in timerdonesound.
		assertEquals(bell.toString(), AppDriver.row("select timerdonesound from timer where systemtimer = 0")[0]);

		row(myTimers, 0).findViewById(ViewResourceIds.TimerNameTextView).performClick();
		editor = openEditor(myTimers, 1);
		editor.findViewById(ViewResourceIds.EditTimer_AlarmSoundValueText).performClick();
		picker = shadowOf(editor).getNextStartedActivityForResult();
		// Reopening passes the stored URI to the picker as the existing choice.
		assertEquals(bell, picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
		// An OK result with no picked URI means Silent: both the text and the stored column become
		// empty.
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
		assertEquals("", ((TextView) editor.findViewById(ViewResourceIds.EditTimer_AlarmSoundValueText)).getText().toString());
		saveAndReturn(myTimers, editor);
		assertEquals("", AppDriver.row("select timerdonesound from timer where systemtimer = 0")[0]);
	}

	@Test
	public void fromSettingsTheEditorShowsTheNoteUpdateAndTheHelpOnce() {
		// The gear on the main screen starts the editor directly, not through My Timers.
		TimerActivity main = launch();
		tap(main.timerView, GEAR);
		Intent settings = nextStarted(main);
		// Clearing dialogs first means the count below sees only what the editor showed.
		ShadowDialog.reset();
		EditTimerActivity editor = Robolectric.buildActivity(EditTimerActivity.class, settings).setup().get();
		assertEquals(View.VISIBLE, editor.findViewById(ViewResourceIds.EditTimer_SettingsNoteText).getVisibility());
		assertEquals(context().getString(StringResourceIds.UpdateTimerText), text(editor.getWindow().getDecorView(), ViewResourceIds.EditTimer_SaveTimerButton));
		// One dialog, the help, shows on this first open, and the name field holds the seeded
		// system timer.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Activity Timer", text(editor.getWindow().getDecorView(), ViewResourceIds.EditTimer_TimerNameEditText));
		ShadowDialog.reset();
		// A second editor built from the same intent shows no dialog, so the help's shown-once
		// state outlasts the first activity.
		Robolectric.buildActivity(EditTimerActivity.class, settings).setup();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
