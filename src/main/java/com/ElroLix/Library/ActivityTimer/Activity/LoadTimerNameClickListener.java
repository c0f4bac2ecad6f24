/*
 * Handles a tap on a timer's name in the list. While no timer is running, it loads that timer into
 * the activity and silences any alarm that is sounding. It then sets the main control back to a
 * start button.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

import com.ElroLix.Library.ActivityTimer.time.TimerRecord;
import com.ElroLix.Library.ActivityTimer.Views.ButtonType;

final class LoadTimerNameClickListener implements View.OnClickListener
{
	private final TimerRecord timer;
	final TimerRowAdapter adapter;
	
	
	LoadTimerNameClickListener(TimerRowAdapter context, TimerRecord timer) {
		this.adapter = context;
		this.timer = timer;
	}
	
	@Override
	public final void onClick(final View view)
	{
		if (!adapter.activity.timerRunning)
		{
			adapter.activity.paused = false;
			adapter.activity.applyTimer(timer, true);
			if (adapter.activity.alarmSounding) {
				adapter.activity.dismissAlarm();
				adapter.activity.alarmDismissed = false;
			}
			adapter.activity.timerView.setButtonType(ButtonType.START);
		}
	}
	
}
