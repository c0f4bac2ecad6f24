/*
 * Opens the editor for the bound row when its length text is tapped, the same action as tapping
 * the name.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class TimerLengthClickListener implements View.OnClickListener {
	private final int position;
	final TimerListAdapter adapter;
	
	TimerLengthClickListener(TimerListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.adapter.timersActivity.editTimer(this.position);
	}	
}
