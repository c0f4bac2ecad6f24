/*
 * Dialog button handler that cancels the dialog it belongs to, so a cancel listener set on that
 * dialog also runs.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	DialogCancelListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
