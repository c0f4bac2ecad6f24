/*
 * Dispatches touches on the main timer view. A press while the alarm sounds dismisses the alarm
 * and sets alarmDismissed, so the matching release is swallowed instead of also pressing a button.
 * Other releases go to the first region hit, in this order: start, settings, add timer, editable
 * name, time box. A release elsewhere while the timer is stopped saves the displayed time, capped
 * when ads are enabled.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.ElroLix.Library.ActivityTimer.Views.ButtonType;

final class TimerTouchListener implements View.OnTouchListener {
	final MainTimerActivity mainActivity;
	
	TimerTouchListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (this.mainActivity.alarmSounding) {
					this.mainActivity.alarmDismissed = true;
					this.mainActivity.dismissAlarm();
					this.mainActivity.timerView.setButtonType(ButtonType.START);
					// Consumes the press; alarmDismissed stays set until the release clears it.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// This release ends the dismissing gesture, so it must not reach the button checks
				// below.
				if (this.mainActivity.alarmDismissed) {
					this.mainActivity.alarmDismissed = false;
					this.mainActivity.timerView.setButtonType(ButtonType.START);
					return true;
				}
				if (this.mainActivity.timerView.getPressedStartButton()) {
					this.mainActivity.toggleTimer();
				
					// Starting or stopping through the button also clears the alarm flag.
					this.mainActivity.alarmSounding = false;
				} else if (this.mainActivity.timerView.getPressedSettingsButton()) {
					this.mainActivity.openTimerSettings();
				} else if (this.mainActivity.timerView.getPressedAddTimerButton()) {
					this.mainActivity.openMyTimers();
				} else if (this.mainActivity.currentTimer.nameEditable && this.mainActivity.timerView.getPressedTimerName()) {
					this.mainActivity.showTimerNameDialog();
				} else if (this.mainActivity.timerView.getPressedTimeBox()) {
					// Removing dialog 0 first makes showDialog build it again instead of reusing
					// the cached one.
					this.mainActivity.removeDialog(0);
					this.mainActivity.showDialog(0);
				} else if (!this.mainActivity.timerRunning) {
					int hours = this.mainActivity.timerView.getHoursLeft();
					int minutes = this.mainActivity.timerView.getMinutesLeft();
					int seconds = this.mainActivity.timerView.getSecondsLeft();
					
					int timerLength = hours * 60 * 60 + minutes * 60 + seconds;
					
					// Same cap as TimeChangeListener, so a 600 s limit forces 0:10:00. setDuration
					// runs only when the values were capped, because otherwise they came from the
					// view and already match it.
					if ((this.mainActivity.adsEnabled) && (timerLength > this.mainActivity.timeLimitSeconds)) {
						minutes = this.mainActivity.timeLimitSeconds / 60;
						
						hours = 0;
						seconds = 0;
						
						this.mainActivity.setDuration(hours, minutes, seconds);
					}
					
					this.mainActivity.currentTimer.hours = hours;
					this.mainActivity.currentTimer.minutes = minutes;
					this.mainActivity.currentTimer.seconds = seconds;
					
					this.mainActivity.saveTimer(this.mainActivity.currentTimer);
					
					this.mainActivity.paused = false;
				}
				break;
		}
		
		// Any other event during the dismiss gesture, such as a move, is consumed too.
		if (this.mainActivity.alarmDismissed) {
			return true;
		}
		
		return false;
	}
}
