/*
 * Handles a drop in the timer list. It moves the dragged record from position from to position to
 * in the adapter, then gives every timer an order equal to its 1-based position, both in the
 * record and in the timer table.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.ContentValues;

import com.ElroLix.Library.ActivityTimer.Views.DropListener;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

final class TimerDropListener implements DropListener {
	final MyTimersActivity activity;
			
	TimerDropListener(MyTimersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrop(int from, int to) {
		TimerRecord fromItem = (TimerRecord)activity.timerAdapter.getItem(from);
		activity.timerAdapter.remove(fromItem);
		activity.timerAdapter.insert(fromItem, to);
		// Every row is rewritten, not just the moved range; for example, dragging from 0 to 2 in
		// A, B, C gives B, C, A the orders 1, 2, 3.
		for(int i=0;i<activity.timerAdapter.getCount();i++)
		{
			/*since this is a drag sort list need to resave the order */
			((TimerRecord)activity.timerAdapter.getItem(i)).order = i+1;
			TimerDao database = activity.database;
			int timerId = ((TimerRecord)activity.timerAdapter.getItem(i)).id;
			int order = ((TimerRecord)activity.timerAdapter.getItem(i)).order;
			ContentValues values = new ContentValues();
			values.put("timerorder", Integer.valueOf(order));
			database.database.update("timer", values, "_id = " + timerId, null);
		}
	}

}
