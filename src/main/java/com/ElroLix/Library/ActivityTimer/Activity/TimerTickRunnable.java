/*
 * Self-rescheduling tick for the running timer. Every 200 ms it redraws the remaining time; when
 * no time is left it stops the timer and switches the button to the alarm state.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import com.ElroLix.Library.ActivityTimer.Views.ButtonType;

final class TimerTickRunnable implements Runnable {
	final MainTimerActivity mainActivity;
	
	TimerTickRunnable(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void run() {
			// The sum serves only as a zero test; with no negative part it is 0 only when hours,
			// minutes and seconds are all 0.
			int timeLeft = this.mainActivity.timerState.remainingHours() + 
				this.mainActivity.timerState.remainingMinutes() + 
				this.mainActivity.timerState.remainingSeconds();
			
			if (timeLeft <= 0) {
				this.mainActivity.stopTimer();
				this.mainActivity.alarmSounding = true;
				this.mainActivity.timerView.setButtonType(ButtonType.ALARM);
			} else {
				this.mainActivity.tickHandler.postDelayed(this, 200L);
			}
		
			this.mainActivity.timerView.setTime(this.mainActivity.timerState.remainingHours(), 
				this.mainActivity.timerState.remainingMinutes(), 
				this.mainActivity.timerState.remainingSeconds());		
	}
}
