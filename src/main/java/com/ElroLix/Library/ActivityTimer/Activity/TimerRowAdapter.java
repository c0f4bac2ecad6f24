package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

/**
 * Lists the activity's timers; each row shows a name and a formatted length, and both are
 * clickable.
 */
final public class TimerRowAdapter extends ArrayAdapter
{
	final MainTimerActivity activity;

	
	TimerRowAdapter(MainTimerActivity context, int layoutResourceId) {
		// Backed by the activity's own timers list, which getView also indexes by position.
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

		TimerRecord tmr = (TimerRecord) activity.timers.get(position);

		TextView nv = ((TextView)row.findViewById(ViewResourceIds.TimerNameTextView));
		nv.setText(tmr.name);
		nv.setClickable(true);
		// Listeners are rebuilt on every bind so that a recycled row acts on the timer it now
		// shows.
		nv.setOnClickListener(new TimerNameClickListener2(this, tmr));

		TextView tv = ((TextView) row.findViewById(ViewResourceIds.TimerLengthTextView));
		tv.setText(MainTimerActivity.formatDuration(tmr));
		tv.setClickable(true);
		tv.setOnClickListener(new TimerStartClickListener(this, tmr));
		return row;
	}
}
