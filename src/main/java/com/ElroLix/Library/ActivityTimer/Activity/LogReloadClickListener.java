package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Forwards the reload button to the log activity.
 */
final class LogReloadClickListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	LogReloadClickListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDeleteLogDialog();
	}
}
