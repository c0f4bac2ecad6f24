package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Opens managed dialog 998 through showDialog.
 */
final class ShowEndDateDialogListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	ShowEndDateDialogListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDialog(998);
	}
}
