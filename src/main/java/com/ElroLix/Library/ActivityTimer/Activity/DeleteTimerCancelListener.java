/*
 * Handles the delete dialog's cancel button by doing nothing, so the dialog closes and
 * pendingDeleteId keeps its value.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class DeleteTimerCancelListener implements DialogInterface.OnClickListener {
	final MyTimersActivity activity;
			
	DeleteTimerCancelListener(MyTimersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/*do nothing*/
	}

	
}
