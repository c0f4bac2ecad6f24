/*
 * Asks the timers screen to confirm deleting the row this listener was bound to.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class DeleteTimerClickListener implements View.OnClickListener {
	private final int position;
	final TimerListAdapter adapter;
	
	DeleteTimerClickListener(TimerListAdapter adapter, int position)
	{
		this.adapter = adapter;
		// The position is fixed when the adapter binds the row, so it names that row.
		this.position = position;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.adapter.timersActivity.showDeleteDialog(this.position);
	}
}
