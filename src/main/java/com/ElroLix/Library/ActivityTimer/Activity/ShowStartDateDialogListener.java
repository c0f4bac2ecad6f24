package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Opens managed dialog 999 through showDialog.
 */
final class ShowStartDateDialogListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	ShowStartDateDialogListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDialog(999);
	}
}
