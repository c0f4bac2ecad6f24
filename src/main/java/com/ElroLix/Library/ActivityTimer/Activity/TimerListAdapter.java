/*
 * Builds each row of the saved-timers list from MyTimersActivity.timers: the name, a zero-padded
 * length and a delete icon. Each bind attaches new listeners that carry the row's position, so a
 * recycled view acts on the row it now shows. Tapping the name or the length opens the editor, and
 * the icon asks to delete.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

final class TimerListAdapter extends ArrayAdapter {
	final MyTimersActivity timersActivity;
	
	TimerListAdapter(MyTimersActivity actv) {
		// The activity's timers list is handed to ArrayAdapter itself, so the count and getView's
		// lookups read the same records.
		super(actv,
			LayoutResourceIds.mytimers_timerrow,
			actv.timers);
		this.timersActivity = actv;
	}
	
	@Override
	public final View getView(int position,
	View convertView,
	ViewGroup parent) {
		View view = convertView;
		
		// A row is inflated only when no recycled view is given; attachToRoot false leaves adding
		// the row to the ListView.
		if(view == null) {
			view = timersActivity.getLayoutInflater().
				inflate(LayoutResourceIds.mytimers_timerrow, parent, false);
		}
		
		TimerRecord timer = (TimerRecord) timersActivity.timers.get(position);
		
		TextView nameView = (TextView) view.findViewById(
			ViewResourceIds.TimerNameTextView);
		nameView.setText(timer.name);
		
		nameView.setClickable(true);
		nameView.setOnClickListener(new TimerNameClickListener(this, position));
		
		// Values below 10 get a leading zero: 1 h 5 min 30 s shows as 01:05:30, while 100 h or
		// more shows three hour digits.
		String second = timer.seconds < 10 ? 
			("0" + String.valueOf(timer.seconds)):String.valueOf(timer.seconds);
		String minute = timer.minutes < 10 ? 
			("0" + String.valueOf(timer.minutes)):String.valueOf(timer.minutes);
		String hour = timer.hours < 10 ? 
			("0" + String.valueOf(timer.hours)):String.valueOf(timer.hours);
		
		String time = hour + ":" + minute + ":" + second;
		
		TextView timeView = (TextView) view.findViewById(
			ViewResourceIds.TimerLengthTextView);
		timeView.setText(time);
		
		timeView.setClickable(true);
		timeView.setOnClickListener(new TimerLengthClickListener(this, position));
	
		ImageView deleteView = (ImageView) view.findViewById(
			ViewResourceIds.DeleteTimerImageView);
		
		deleteView.setOnClickListener(new DeleteTimerClickListener(this, position));
	
		return view;
	}
}
