/*
 * Public dialog button handler that cancels its dialog, which also runs any cancel listener set on
 * that dialog.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

public final class PublicCancelListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	public PublicCancelListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
