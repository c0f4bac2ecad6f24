/*
 * Dialog button handler for the main screen whose click performs no work of its own.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class SilentDialogListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	SilentDialogListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
