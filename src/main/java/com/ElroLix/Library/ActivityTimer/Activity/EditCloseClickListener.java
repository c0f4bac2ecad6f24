/*
 * Closes the edit screen with a cancelled result.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class EditCloseClickListener implements View.OnClickListener {
	final EditTimerActivity editActivity;
	
	EditCloseClickListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}

	@Override
	public final void onClick(View v) {
		// 0 is RESULT_CANCELED; the result has to be set before finish for the caller to receive
		// it.
		this.editActivity.setResult(0);
		this.editActivity.finish();
	}
}
