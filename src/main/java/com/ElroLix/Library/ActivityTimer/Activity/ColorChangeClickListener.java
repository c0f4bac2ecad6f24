/*
 * Opens the sound chooser for the color-change sound when its label is tapped.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;

final class ColorChangeClickListener implements View.OnClickListener {
	final EditTimerActivity editActivity;
	
	ColorChangeClickListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Passes the current color-change URI, its label and tag 4, which sets it apart from the
		// alarm (3) and playing-sound (5) requests.
		EditTimerActivity.selectSound(this.editActivity,
				this.editActivity.colorChangeSoundUri,
				this.editActivity.getString(StringResourceIds.ColorChangeText), 4);
	}
}
