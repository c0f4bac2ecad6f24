/*
 * Tapping shows the log activity's managed dialog START_DATE_DIALOG_ID; showDialog reuses a dialog
 * already created under that id.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Opens the start date picker through showDialog.
 */
final class ShowStartDateDialogListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	ShowStartDateDialogListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDialog(TimerLogActivity.START_DATE_DIALOG_ID);
	}
}
