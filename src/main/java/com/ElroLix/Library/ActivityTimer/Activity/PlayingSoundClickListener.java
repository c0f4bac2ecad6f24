/*
 * Opens the sound chooser for the playing sound when its label is tapped.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;

final class PlayingSoundClickListener implements View.OnClickListener {
	final EditTimerActivity editActivity;
	
	PlayingSoundClickListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Passes the current playing-sound URI, its label and tag 5, which sets it apart from the
		// alarm (3) and color-change (4) requests.
		EditTimerActivity.selectSound(this.editActivity,
				this.editActivity.playingSoundUri,
				this.editActivity.getString(StringResourceIds.PlayingSoundText), 5);
	}
}
