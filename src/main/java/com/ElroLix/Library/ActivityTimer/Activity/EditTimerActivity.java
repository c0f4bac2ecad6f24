/*
 * Android activity that edits one row of the "timer" table, either filling in a new timer or
 * changing an existing one. onCreate binds the views, fills four spinners from array resources,
 * and reads the TimerId and FromSettings extras. When the id is positive it loads the stored row
 * into the widgets and fields, then shows the length as HH:MM:SS. Click listeners built with this
 * activity are attached to the views; the ringtone picker results come back through
 * onActivityResult under request codes 3 to 5, and dialog id 2 builds the countdown picker.
 * saveTimer writes the widget values and sound URIs through TimerDao and finishes with RESULT_OK,
 * and the database opened in onCreate is closed in onDestroy.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ArrayResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;
import com.ElroLix.Library.ActivityTimer.Views.CountdownPickerDialog;
import com.ElroLix.Library.ActivityTimer.Views.PickerListener;

public class EditTimerActivity extends Activity {

	/**
	 * Opened in onCreate before any load or save; its database is used directly for queries and
	 * inserts, and onDestroy closes it through its helper.
	 */
	TimerDao dbHelper;

	/**
	 * Set from the TimerId extra; any value above 0 makes onCreate call loadTimer and makes
	 * saveTimer update that row instead of inserting a new one.
	 */
	int timerId = 0; // used for determining if timer editor was opened for a new or
	// existing timer - "new" timer id defaults to 0

	int hours = 0;
	/**
	 * With hours, this gives a new timer a default length of 00:10:00; loadTimer overwrites all
	 * three from the stored row, and they seed the countdown picker dialog.
	 */
	int minutes = 10;
	int seconds = 0;
	/**
	 * An empty string means no sound is chosen; selectSound then preselects nothing, loadTimer
	 * leaves the label alone, and the empty string is saved as is.
	 */
	String alarmSoundUri = "";
	String colorChangeSoundUri = "";
	String playingSoundUri = "";
	/**
	 * These four hold the strings read by loadTimer and are used only to find the matching spinner
	 * entry; saveTimer reads the spinners themselves, not these fields.
	 */
	private String themeValue = "";
	private String backgroundValue = "";
	private String colorValue = "";
	private String nameSizeValue = "";


	protected Button saveButton = null;
	protected Button cancelButton = null;
	protected EditText nameEditText = null;
	protected TextView lengthText = null;
	protected TextView alarmSoundText = null;
	protected TextView colorChangeSoundText = null;
	protected TextView playingSoundText = null;
	protected TextView settingsNoteText = null;
	protected CheckBox showNameCheckBox = null;
	protected CheckBox showTimeCheckBox = null;
	protected CheckBox showArrowCheckBox = null;
	protected CheckBox vibrateCheckBox = null;
	protected Spinner themeSpinner = null;
	protected Spinner backgroundSpinner = null;
	protected Spinner colorSpinner = null;
	protected Spinner nameSizeSpinner = null;

	/**
	 * Each listener is handed this activity at field initialisation; onCreate attaches them to the
	 * buttons and sound and length texts.
	 */
	private View.OnClickListener saveClickListener = new SaveTimerClickListener(this);
	private View.OnClickListener cancelClickListener = new EditCloseClickListener(this);
	private View.OnClickListener lengthClickListener = new ShowLengthDialogClickListener(this);
	private View.OnClickListener alarmSoundClickListener = new AlarmTextClickListener(this);
	private View.OnClickListener colorChangeSoundClickListener = new ColorChangeClickListener(this);
	private View.OnClickListener playingSoundClickListener = new PlayingSoundClickListener(this);

	/**
	 * Passed to the CountdownPickerDialog built in onCreateDialog.
	 */
	private PickerListener timerLengthListener = new EditTimeChangeListener(this);


	/**
	 * Method for formatting the current hours, minutes and seconds into a "HH:MM:SS" text string.
	 * To be used on time change events from the picker
	 *
	 * @return formatted time string
	 */
	final String formatTime() {
		String formattedTime;

		String secondsText;
		String minutesText;
		String hoursText;

		// Each part is padded with one leading zero only when below 10, so hours 5, minutes 7,
		// seconds 30 give "05:07:30", while 123 hours stay three digits as "123:07:30".
		if (seconds < 10) {
			secondsText = "0" + String.valueOf(seconds);
		} else {
			secondsText = String.valueOf(seconds);
		}

		if (minutes < 10) {
			minutesText = "0" + String.valueOf(minutes);
		} else {
			minutesText = String.valueOf(minutes);
		}

		if (hours < 10) {
			hoursText = "0" + String.valueOf(hours);
		} else {
			hoursText = String.valueOf(hours);
		}

		formattedTime = hoursText + ":" + minutesText + ":" + secondsText;

		return formattedTime;
	}


	/**
	 * Saves the timer being edited: updates an existing timer or inserts a new one at the end of the order.
	 */
	static void saveTimer(EditTimerActivity activity) {
		// All widget values are read before the name check so that a single pass builds both the
		// update call and the insert values.
		String name = activity.nameEditText.getText().toString();
		int showName = activity.showNameCheckBox.isChecked() ? 1 : 0;
		int showArrow = activity.showArrowCheckBox.isChecked() ? 1 : 0;
		int showTime = activity.showTimeCheckBox.isChecked() ? 1 : 0;
		int vibrate = activity.vibrateCheckBox.isChecked() ? 1 : 0;
		// The displayed text of each spinner item is stored, and loadTimer later restores the
		// selection by matching that same text.
		String theme = activity.themeSpinner.getSelectedItem().toString();
		String background = activity.backgroundSpinner.getSelectedItem().toString();
		String timerColor = activity.colorSpinner.getSelectedItem().toString();
		String nameSize = activity.nameSizeSpinner.getSelectedItem().toString();

		// A blank or whitespace-only name shows a toast and returns without saving or finishing,
		// so the user stays on the editor.
		if (name.trim().length() <= 0) {
			Toast.makeText(activity.getBaseContext(),
					activity.getString(StringResourceIds.PleaseEnterTimerName), Toast.LENGTH_LONG).show();
			return;
		}

		if (activity.timerId > 0) {
			// The literal 0 passed here lines up with the colortime value that the insert branch
			// writes.
			activity.dbHelper.updateTimer(activity.timerId, name, activity.hours, activity.minutes, activity.seconds,
					showName, showArrow, 0, vibrate, activity.alarmSoundUri, activity.colorChangeSoundUri,
					activity.playingSoundUri, theme, background, timerColor, showTime, nameSize);
		} else {
			// new timers go after the highest existing order
			int order = 1;
			// The aggregate query yields a single row even for an empty table, so the count test
			// passes; with existing orders 1, 2 and 5 the max is 5 and the new timer gets order 6.
			Cursor cursor = activity.dbHelper.database.rawQuery(
					"select max(timerorder) from timer ORDER BY timerorder DESC", null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				order = cursor.getInt(0) + 1;
			}
			// Closed at once because this cursor is not handed to startManagingCursor, unlike the
			// one in loadTimer.
			cursor.close();

			// The keys here are the same column names loadTimer reads back; systemtimer is only
			// ever set on insert, and always to 0.
			ContentValues values = new ContentValues();
			values.put("timername", name);
			values.put("timerhours", activity.hours);
			values.put("timerminutes", activity.minutes);
			values.put("timerseconds", activity.seconds);
			values.put("timerorder", order);
			values.put("showtimername", showName);
			values.put("showarrow", showArrow);
			values.put("colortime", 0);
			values.put("vibrate", vibrate);
			values.put("timerdonesound", activity.alarmSoundUri);
			values.put("colorchangesound", activity.colorChangeSoundUri);
			values.put("timerplayingsound", activity.playingSoundUri);
			values.put("timertheme", theme);
			values.put("systemtimer", 0);
			values.put("background_color", background);
			values.put("timer_color", timerColor);
			values.put("showtime", showTime);
			values.put("namesize", nameSize);
			activity.dbHelper.database.insert("timer", null, values);
		}

		// Reports RESULT_OK to the caller only after a write; the early return for a blank name
		// skips this.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}


	/**
	 * Opens the ringtone picker for a sound, preselecting the current one if set.
	 */
	static void selectSound(EditTimerActivity activity, String currentUri, String soundName, int requestCode) {
		// TYPE_ALL lists ringtones, notifications and alarms together.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
		// The picker title is built from the SelectText resource, the given sound name, and the
		// SoundText resource, separated by spaces.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
				activity.getString(StringResourceIds.SelectText) + " " + soundName + " "
						+ activity.getString(StringResourceIds.SoundText));
		// Silent is offered and Default hidden; choosing Silent returns a null URI, which
		// onActivityResult turns into an empty string.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		// The current sound is preselected only when one is set, since an empty string would not
		// parse to a usable URI.
		if (currentUri.length() > 0) {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(currentUri));
		}
		// The request code must be 3, 4 or 5 for onActivityResult to store the result; other codes
		// are ignored there.
		activity.startActivityForResult(intent, requestCode);
	}


	private void loadTimer() {

		// The id is an int, so concatenating it into the selection needs no quoting.
		String selection = "_id = " + timerId;

		Cursor cursor = dbHelper.database.query("timer",
				new String[] { "_id", "timername", "timerhours", "timerminutes",
					"timerseconds", "timerorder", "showtimername", "showarrow",
					"colortime", "vibrate", "timerdonesound", "colorchangesound",
					"timerplayingsound", "timertheme", "background_color", "timer_color",
					"showtime", "namesize"
			},
					selection, null, null, null, null);

		// The activity takes over the cursor's lifecycle, which is why this method never closes
		// it.
		startManagingCursor(cursor);

		// test for results and then get them
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			int idColumn = cursor.getColumnIndex("_id");
			int nameColumn = cursor.getColumnIndex("timername");
			int hoursColumn = cursor.getColumnIndex("timerhours");
			int minutesColumn = cursor.getColumnIndex("timerminutes");
			int secondsColumn = cursor.getColumnIndex("timerseconds");
			int orderColumn = cursor.getColumnIndex("timerorder");
			int showNameColumn = cursor.getColumnIndex("showtimername");
			int showTimeColumn = cursor.getColumnIndex("showtime");
			int showArrowColumn = cursor.getColumnIndex("showarrow");
			int colorColumn = cursor.getColumnIndex("colortime");
			int vibrateColumn = cursor.getColumnIndex("vibrate");
			int alarmSoundColumn = cursor.getColumnIndex("timerdonesound");
			int colorChangeSoundColumn = cursor.getColumnIndex("colorchangesound");
			int playingSoundColumn = cursor.getColumnIndex("timerplayingsound");
			int themeColumn = cursor.getColumnIndex("timertheme");
			int backgroundColumn = cursor.getColumnIndex("background_color");
			int timerColorColumn = cursor.getColumnIndex("timer_color");
			int nameSizeColumn = cursor.getColumnIndex("namesize");

			this.nameEditText.setText(cursor.getString(nameColumn));
			this.hours = cursor.getInt(hoursColumn);
			this.minutes = cursor.getInt(minutesColumn);
			this.seconds = cursor.getInt(secondsColumn);
			this.showNameCheckBox.setChecked(cursor.getInt(showNameColumn) == 1);
			this.showArrowCheckBox.setChecked(cursor.getInt(showArrowColumn) == 1);
			this.vibrateCheckBox.setChecked(cursor.getInt(vibrateColumn) == 1);
			this.showTimeCheckBox.setChecked(cursor.getInt(showTimeColumn) == 1);

			// An empty stored URI means no sound, and the label keeps its layout text.
			this.alarmSoundUri = cursor.getString(alarmSoundColumn);
			if (this.alarmSoundUri.length() > 0) {
				Uri alarmSound = Uri.parse(this.alarmSoundUri);
				if (alarmSound != null) {
					// getRingtone can return null for a URI that no longer resolves, in which case
					// the label is left unchanged while the URI is still kept for saving.
					Ringtone alarmRingtone = RingtoneManager.getRingtone(this, alarmSound);
					if (alarmRingtone != null) {
						this.alarmSoundText.setText(alarmRingtone.getTitle(getBaseContext()));
					}
				}
			}

			this.colorChangeSoundUri = cursor.getString(colorChangeSoundColumn);
			if (this.colorChangeSoundUri.length() > 0) {
				Uri colorChangeSound = Uri.parse(this.colorChangeSoundUri);
				if (colorChangeSound != null) {
					Ringtone alarmRingtone = RingtoneManager.getRingtone(this, colorChangeSound);
					if (alarmRingtone != null) {
						this.colorChangeSoundText.setText(alarmRingtone.getTitle(getBaseContext()));
					}
				}
			}

			this.playingSoundUri = cursor.getString(playingSoundColumn);
			if (this.playingSoundUri.length() > 0) {
				Uri playingSound = Uri.parse(this.playingSoundUri);
				if (playingSound != null) {
					Ringtone playingRingtone = RingtoneManager.getRingtone(this, playingSound);
					if (playingRingtone != null) {
						this.playingSoundText.setText(playingRingtone.getTitle(getBaseContext()));
					}
				}
			}

			// The stored text is matched against each item by exact equality, stopping at the
			// first hit; with no match the spinner keeps its default first selection.
			this.themeValue = cursor.getString(themeColumn);
			for (int i = 0; i < this.themeSpinner.getCount(); i++) {
				if (this.themeSpinner.getItemAtPosition(i).toString().equals(this.themeValue)) {
					this.themeSpinner.setSelection(i);
					break;
				}
			}

			this.backgroundValue = cursor.getString(backgroundColumn);
			for (int i = 0; i < this.backgroundSpinner.getCount(); i++) {
				if (this.backgroundSpinner.getItemAtPosition(i).toString().equals(this.backgroundValue)) {
					this.backgroundSpinner.setSelection(i);
					break;
				}
			}

			this.colorValue = cursor.getString(timerColorColumn);
			for (int i = 0; i < this.colorSpinner.getCount(); i++) {
				if (this.colorSpinner.getItemAtPosition(i).toString().equals(this.colorValue)) {
					this.colorSpinner.setSelection(i);
					break;
				}
			}

			this.nameSizeValue = cursor.getString(nameSizeColumn);
			for (int i = 0; i < this.nameSizeSpinner.getCount(); i++) {
				if (this.nameSizeSpinner.getItemAtPosition(i).toString().equals(this.nameSizeValue)) {
					this.nameSizeSpinner.setSelection(i);
					break;
				}
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes correspond to the three sound labels: 3 is the alarm sound, 4 the color
		// change sound, 5 the playing sound.
		switch (requestCode) {
			case (3): // alarm sound
			{
				// A cancelled picker returns a non-OK result, so the existing URI and label are
				// left as they were.
				if (resultCode == Activity.RESULT_OK) { // alarm sound
					// Get the picked ringtone Uri
					Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					// A null URI means Silent was picked, handled in the else branch by clearing
					// both the URI and its label.
					if (uri != null) {
						String uriString = uri.toString();
						Ringtone alarmRingtone = RingtoneManager.getRingtone(this, uri);

						// The URI is stored before the title lookup, so even if getTitle fails the
						// pick is kept and saved; only the label is missing and a toast appears.
						this.alarmSoundUri = uriString;

						// Stuff alarm ringtone info into TextView
						try {
							this.alarmSoundText.setText(alarmRingtone.getTitle(getBaseContext()));
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),
									getResources().getString(StringResourceIds.exception_occurred),
									Toast.LENGTH_LONG).show();
						}
					} else {
						this.alarmSoundUri = "";
						this.alarmSoundText.setText("");
					}
				}
				break;
			}
			// Same handling as the alarm case, applied to the color change sound field and label.
			case (4): // color change sound
			{
				if (resultCode == Activity.RESULT_OK) { // color change sound
					// Get the picked ringtone Uri
					Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					if (uri != null) {
						String uriString = uri.toString();
						Ringtone alarmRingtone = RingtoneManager.getRingtone(this, uri);

						this.colorChangeSoundUri = uriString;

						// Stuff ringtone info into TextView
						try {
							this.colorChangeSoundText.setText(alarmRingtone.getTitle(getBaseContext()));
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),
									getResources().getString(StringResourceIds.exception_occurred),
									Toast.LENGTH_LONG).show();
						}
					} else {
						this.colorChangeSoundUri = "";
						this.colorChangeSoundText.setText("");
					}
				}
				break;
			}
			// Same handling again, applied to the playing sound field and label.
			case (5): // playing sound
			{
				if (resultCode == Activity.RESULT_OK) { // playing sound

					// Get the picked ringtone Uri
					Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					if (uri != null) {
						String uriString = uri.toString();
						Ringtone alarmRingtone = RingtoneManager.getRingtone(this, uri);

						this.playingSoundUri = uriString;

						// Stuff ringtone info into TextView
						try {
							this.playingSoundText.setText(alarmRingtone.getTitle(getBaseContext()));
						} catch (Exception e) {
							Toast.makeText(getBaseContext(),
									getResources().getString(StringResourceIds.exception_occurred),
									Toast.LENGTH_LONG).show();
						}
					} else {
						this.playingSoundUri = "";
						this.playingSoundText.setText("");
					}
				}
				break;
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(LayoutResourceIds.edit_timer);

		// Registers a crash reporter with the address supplied by TimerUtils for this activity.
		com.crash.report.ExceptionReporter.register(this,TimerUtils.saveExceptionUrl());

		// While this screen is in front, the hardware volume keys adjust the alarm stream rather
		// than the ringer.
		setVolumeControlStream(AudioManager.STREAM_ALARM);


		this.dbHelper = new TimerDao(this);
		// Opened here, before loadTimer may run, because both loading and saving use its database.
		this.dbHelper.open();

		this.nameEditText = (EditText) this.findViewById(ViewResourceIds.EditTimer_TimerNameEditText);
		this.settingsNoteText = (TextView) this.findViewById(ViewResourceIds.EditTimer_SettingsNoteText);

		this.lengthText = (TextView) this.findViewById(ViewResourceIds.EditTimer_TimerLengthValue);
		this.lengthText.setOnClickListener(this.lengthClickListener);

		this.alarmSoundText = (TextView) this.findViewById(ViewResourceIds.EditTimer_AlarmSoundValueText);
		this.alarmSoundText.setOnClickListener(alarmSoundClickListener);

		this.colorChangeSoundText = (TextView) this.findViewById(ViewResourceIds.EditTimer_ColorChangeSoundValueText);
		this.colorChangeSoundText.setOnClickListener(colorChangeSoundClickListener);

		this.playingSoundText = (TextView) this.findViewById(ViewResourceIds.EditTimer_TimerPlayingSoundValueText);
		this.playingSoundText.setOnClickListener(playingSoundClickListener);

		this.saveButton = (Button) this.findViewById(ViewResourceIds.EditTimer_SaveTimerButton);
		this.saveButton.setOnClickListener(this.saveClickListener);

		this.cancelButton = (Button) this.findViewById(ViewResourceIds.EditTimer_CancelButton);
		this.cancelButton.setOnClickListener(this.cancelClickListener);

		this.showNameCheckBox = (CheckBox) this.findViewById(ViewResourceIds.EditTimer_ShowTimerNameCheckbox);
		this.showArrowCheckBox = (CheckBox) this.findViewById(ViewResourceIds.EditTimer_ShowTimerArrowCheckbox);
		this.vibrateCheckBox = (CheckBox) this.findViewById(ViewResourceIds.EditTimer_VibrateCheckbox);
		this.showTimeCheckBox = (CheckBox) this.findViewById(ViewResourceIds.EditTimer_ShowTimeCheckbox);

		/*
		 * Theme spinners setup
		 */
		this.themeSpinner = (Spinner) this.findViewById(ViewResourceIds.EditTimer_TimerThemeSpinner);
		this.backgroundSpinner = (Spinner) this.findViewById(ViewResourceIds.EditTimer_TimerBackgroundSpinner);
		this.colorSpinner = (Spinner) this.findViewById(ViewResourceIds.EditTimer_TimerColorSpinner);
		this.nameSizeSpinner = (Spinner) this.findViewById(ViewResourceIds.EditTimer_TimerNameSizeSpinner);


		/*
		 *  Theme adapter
		 */
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
				this, ArrayResourceIds.timer_themes, LayoutResourceIds.spinner_item);
		spinnerAdapter.setDropDownViewResource(LayoutResourceIds.spinner_item_dropdown);
		// Each spinner gets its adapter before loadTimer runs, because loadTimer searches the
		// spinner items to restore the stored selection.
		this.themeSpinner.setAdapter(spinnerAdapter);


		/*
		 *  Background adapter
		 */
		spinnerAdapter = ArrayAdapter.createFromResource(this, ArrayResourceIds.timer_backgrounds, LayoutResourceIds.spinner_item);
		spinnerAdapter.setDropDownViewResource(LayoutResourceIds.spinner_item_dropdown);
		this.backgroundSpinner.setAdapter(spinnerAdapter);


		/*
		 * Color adapter
		 */
		spinnerAdapter = ArrayAdapter.createFromResource(this, ArrayResourceIds.timer_colors, LayoutResourceIds.spinner_item);
		spinnerAdapter.setDropDownViewResource(LayoutResourceIds.spinner_item_dropdown);
		this.colorSpinner.setAdapter(spinnerAdapter);


		/*
		 * Timer name size adapter
		 */
		spinnerAdapter = ArrayAdapter.createFromResource(this, ArrayResourceIds.timer_name_size, LayoutResourceIds.spinner_item);
		spinnerAdapter.setDropDownViewResource(LayoutResourceIds.spinner_item_dropdown);
		this.nameSizeSpinner.setAdapter(spinnerAdapter);


		Bundle extras = this.getIntent().getExtras();

		// Without a TimerId extra the id stays 0 and the editor works on a new timer.
		if ((extras != null) && extras.containsKey("TimerId")) {
			this.timerId = extras.getInt("TimerId", 0);
		}

		// Only the presence of the FromSettings key matters; its value is never read.
		if ((extras != null) && extras.containsKey("FromSettings")) {
			// show a warning that changes will not apply to currently running timers
			this.settingsNoteText.setVisibility(View.VISIBLE);

			// set text for save button to say update timer
			this.saveButton.setText(getResources().getString(StringResourceIds.UpdateTimerText));

			// show help the first time settings are run
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			// The help dialog appears only while this flag is false; the flag is then set to true
			// whether or not the dialog was shown, so it appears at most once.
			boolean helpDialogShown = settings.getBoolean("FirstRunSettingsHelpShown", false);

			if (!helpDialogShown) {
				AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(EditTimerActivity.this);
				helpDialogBuilder.setTitle(StringResourceIds.SettingsHelpTitle);
				helpDialogBuilder.setMessage(StringResourceIds.SettingsHelpText);
				helpDialogBuilder.setPositiveButton(
						getString(StringResourceIds.OKButtonText), new EditNoOpDialogListener(this));
				helpDialogBuilder.show();
			}

			// set a flag in the preferences indicating that the help has been shown
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("FirstRunSettingsHelpShown", true);
			editor.commit(); // save the changes
		}

		// Runs after the views, spinners and database are ready, since loadTimer writes into all
		// of them.
		if (this.timerId > 0) {
			this.loadTimer();
		}

		// verbose print timer length
		this.lengthText.setText(this.formatTime());
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only id 2 builds a dialog; any other id returns null.
		switch (id) {
			case 2: // hours, minutes, seconds count down
				// The picker starts from the current hours, minutes and seconds, which hold either
				// the defaults or the values loadTimer read.
				dialog = new CountdownPickerDialog(this, timerLengthListener, this.hours, this.minutes, this.seconds);
				break;
		}

		return dialog;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// The null check covers a destroy that follows an onCreate which stopped before the DAO
		// was created.
		if (this.dbHelper != null) {
			this.dbHelper.helper.close();
		}
	}


	/**
	 * Nothing is stored on pause; changes reach the database only through saveTimer.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Only forwards to the superclass; all setup happens in onCreate.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
}
