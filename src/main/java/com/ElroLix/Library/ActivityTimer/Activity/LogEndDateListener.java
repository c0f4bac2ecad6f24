/*
 * Applies a picked end date to the log screen. It stores the date, shows it in the device's date
 * format and reloads the log for the timer name selected in the spinner.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

final class LogEndDateListener implements DatePickerDialog.OnDateSetListener {
	final TimerLogActivity logActivity;
	
	LogEndDateListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day)
	{
		this.logActivity.endYear = year;
		this.logActivity.endMonth = month;
		this.logActivity.endDay = day;
		
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.logActivity.getBaseContext());
		
		Calendar cal = Calendar.getInstance();
		// DatePicker months are zero-based, like Calendar's, so they pass through unchanged; the
		// time of day stays at the current time.
		cal.set(this.logActivity.endYear,
			this.logActivity.endMonth,
			this.logActivity.endDay);
		
		String endDate = dateFormat.format(cal.getTime());
		
		this.logActivity.endDateView.setText(endDate);
		
		// The table is cleared before loading, so new rows are not added after the old results.
		this.logActivity.clearLogTable();
		String currentSpinnerSelection = this.logActivity.timerNameSpinner.getSelectedItem().toString();
		this.logActivity.loadLogs(currentSpinnerSelection);
	}
}
