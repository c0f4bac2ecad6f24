/*
 * Public dialog button handler, usable from other packages, that cancels the dialog whose button
 * was clicked.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

public final class PublicCancelDialogListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	public PublicCancelDialogListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
