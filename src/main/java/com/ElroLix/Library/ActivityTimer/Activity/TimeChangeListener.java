/*
 * Applies a duration picked for the main timer. It caps the duration when ads are enabled, shows
 * it, stores it on the current timer, saves it and clears the paused flag.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import com.ElroLix.Library.ActivityTimer.Views.PickerListener;

final class TimeChangeListener implements PickerListener {
	final MainTimerActivity mainActivity;
	
	TimeChangeListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onTimeChanged(int timeHours, int timeMinutes, int timeSeconds) {
		// Length in seconds: 1 h 2 min 3 s gives 3723.
		int timerLength = timeHours * 60 * 60 + timeMinutes * 60 + timeSeconds;
		
		if ((this.mainActivity.adsEnabled) && (timerLength > this.mainActivity.timeLimitSeconds)) {

			timeHours = 0;
			// The cap keeps only whole minutes: a 600 s limit gives 0:10:00, and a 90 s limit
			// gives 0:01:00.
			timeMinutes = this.mainActivity.timeLimitSeconds / 60;
			timeSeconds = 0;
		}
		
		this.mainActivity.setDuration(timeHours, timeMinutes, timeSeconds);
		
		this.mainActivity.currentTimer.hours = timeHours;
		this.mainActivity.currentTimer.minutes= timeMinutes;
		this.mainActivity.currentTimer.seconds = timeSeconds;
		
		this.mainActivity.saveTimer(this.mainActivity.currentTimer);
		
		this.mainActivity.paused = false;
	}
}
