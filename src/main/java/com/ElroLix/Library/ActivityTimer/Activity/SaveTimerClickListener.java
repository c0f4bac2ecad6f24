/*
 * Keeps the edit screen it was built with and passes it to the static saveTimer, which takes the
 * activity as an argument.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Forwards every click to EditTimerActivity.saveTimer.
 */
final class SaveTimerClickListener implements View.OnClickListener {
	final EditTimerActivity activity;

	SaveTimerClickListener(EditTimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditTimerActivity.saveTimer(activity);
	}

}
