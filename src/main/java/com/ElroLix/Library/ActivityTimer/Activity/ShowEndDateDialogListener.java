/*
 * Tapping shows the log activity's managed dialog END_DATE_DIALOG_ID; showDialog reuses a dialog
 * already created under that id.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Opens the end date picker through showDialog.
 */
final class ShowEndDateDialogListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	ShowEndDateDialogListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDialog(TimerLogActivity.END_DATE_DIALOG_ID);
	}
}
