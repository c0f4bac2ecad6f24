/*
 * Closes the timer list screen by finishing the activity it was given when its back button is
 * clicked.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MyTimersActivity activity;
			
	CloseClickListener(MyTimersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	
}
