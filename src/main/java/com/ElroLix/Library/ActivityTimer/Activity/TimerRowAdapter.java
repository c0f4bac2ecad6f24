/*
 * Binds the activity's timer list to list rows. Each row shows a timer's name and formatted
 * length, and both text views get click listeners that carry the adapter and that row's timer so a
 * tap can act on the activity. The row layout depends on the current timer's background setting.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

final public class TimerRowAdapter extends ArrayAdapter
{
	final MainTimerActivity activity;

	
	TimerRowAdapter(MainTimerActivity context, int layoutResourceId) {
		// The adapter is backed by the activity's own timers list, so getView reads the same list
		// by position.
		super(context, layoutResourceId, context.timers);
		this.activity = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// The background is read only when a new row is inflated; recycled rows keep the layout they
		// were first inflated with.
		if (row == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			if ( activity.currentTimer.backgroundColor.equalsIgnoreCase("Dark")) {
				row = inflater.inflate(LayoutResourceIds.main_timerrow_dark, parent, false);
			}
			else {
				row = inflater.inflate(LayoutResourceIds.main_timerrow, parent, false);
			}
		}

		TimerRecord timer = (TimerRecord) activity.timers.get(position);

		TextView nameView = ((TextView)row.findViewById(ViewResourceIds.TimerNameTextView));
		nameView.setText(timer.name);
		nameView.setClickable(true);
		// A new listener is made on every bind because recycled rows would otherwise keep the
		// listener for the timer they showed before.
		nameView.setOnClickListener(new LoadTimerNameClickListener(this, timer));

		TextView lengthView = ((TextView) row.findViewById(ViewResourceIds.TimerLengthTextView));
		lengthView.setText(MainTimerActivity.formatDuration(timer));
		lengthView.setClickable(true);
		lengthView.setOnClickListener(new LoadTimerLengthClickListener(this, timer));
		return row;
	}
}
