/*
 * Copies a duration chosen in the picker into the edit screen and refreshes its length label.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import com.ElroLix.Library.ActivityTimer.Views.PickerListener;

final class EditTimeChangeListener implements PickerListener {
	final EditTimerActivity editActivity;
	
	EditTimeChangeListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}

	@Override
	public final void onTimeChanged(int timeHours, int timeMinutes, int timeSeconds) {
		this.editActivity.hours = timeHours;
		this.editActivity.minutes = timeMinutes;
		this.editActivity.seconds = timeSeconds;
		
		// The label is refreshed only after all three fields hold the picked hours, minutes and
		// seconds.
		this.editActivity.lengthText.setText(this.editActivity.formatTime());
	}
}
