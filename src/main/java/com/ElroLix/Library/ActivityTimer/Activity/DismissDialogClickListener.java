/*
 * View click handler that dismisses the dialog given at construction; dismiss, unlike cancel, does
 * not run the dialog's cancel listener.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final MainTimerActivity mainActivity;
	private final Dialog dialog;
	
	DismissDialogClickListener(MainTimerActivity actv, Dialog dialog) {
		this.mainActivity = actv;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
