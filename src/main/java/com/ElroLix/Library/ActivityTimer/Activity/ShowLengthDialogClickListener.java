package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Shows the length picker, dialog 2, freshly built each time.
 */
final class ShowLengthDialogClickListener implements View.OnClickListener {
	final EditTimerActivity editActivity;
	
	ShowLengthDialogClickListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}

	@Override
	public final void onClick(View v) {
		// Dropping the cached managed dialog first makes showDialog build it anew rather than
		// reuse the old one.
		this.editActivity.removeDialog(2);
		this.editActivity.showDialog(2);
	}
}
