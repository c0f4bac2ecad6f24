/*
 * Opens the sound chooser for the alarm sound when its label is tapped.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;

final class AlarmTextClickListener implements View.OnClickListener {
	final EditTimerActivity editActivity;
	
	AlarmTextClickListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Passes the current alarm URI, the label text and tag 3; the color-change and
		// playing-sound listeners pass 4 and 5 instead.
		EditTimerActivity.selectSound(this.editActivity,
			this.editActivity.alarmSoundUri,
			this.editActivity.getString(StringResourceIds.AlarmText), 3);
	}
}
