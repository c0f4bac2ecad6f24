package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

/**
 * Forwards the delete icon to the log activity, which asks before clearing the log.
 */
final class DeleteLogClickListener implements View.OnClickListener {
	final TimerLogActivity logActivity;
	
	DeleteLogClickListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.logActivity.showDeleteLogDialog();
	}
}
