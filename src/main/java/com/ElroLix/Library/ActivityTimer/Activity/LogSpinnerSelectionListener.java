/*
 * Reloads the timer log whenever the timer-name spinner selection changes.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;
import android.widget.AdapterView;

final class LogSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final TimerLogActivity logActivity;
	
	LogSpinnerSelectionListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onItemSelected(AdapterView view, View selectedView, int position, long id)
	{
		this.logActivity.clearLogTable();
		// The name is read back from the spinner; the position argument is not used.
		String currentSpinnerSelection = this.logActivity.timerNameSpinner.getSelectedItem().toString();
		this.logActivity.loadLogs(currentSpinnerSelection);
	}
	
	@Override
	public final void onNothingSelected(AdapterView view)
	{
		// When the selection is lost, the first entry is selected again.
		this.logActivity.timerNameSpinner.setSelection(0);
	}
}
