/*
 * Loads the clicked row's timer into the activity's timer view, but only when no timer is running.
 * It clears the paused flag, dismisses a sounding alarm and sets the view's button to START.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

import com.ElroLix.Library.ActivityTimer.Views.ButtonType;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

final class LoadTimerLengthClickListener implements View.OnClickListener {
	final TimerRowAdapter timerScreen;
	private final TimerRecord timer;
			
	LoadTimerLengthClickListener(TimerRowAdapter timerScreen, TimerRecord timer) {
		this.timerScreen=timerScreen;
		this.timer=timer;
	}

	@Override
	public final void onClick(View v) {
		/*ignored while a timer is running*/
		if(!timerScreen.activity.timerRunning)
		{
			timerScreen.activity.paused = false;
			timerScreen.activity.applyTimer(timer, true);
			if(timerScreen.activity.alarmSounding)
			{
				timerScreen.activity.dismissAlarm();
				// The flag is cleared after dismissAlarm, so it ends up false whatever
				// dismissAlarm set.
				timerScreen.activity.alarmDismissed=false;
			}
			timerScreen.activity.timerView.setButtonType(ButtonType.START);
		}
	}

}
