/*
 * View click handler that finishes the timer log activity.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class LogCloseClickListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	LogCloseClickListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.finish();
	}
}
