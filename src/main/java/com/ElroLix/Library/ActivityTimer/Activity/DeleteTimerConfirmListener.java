/*
 * Deletes the timer confirmed in the delete dialog from both the timer table and the on-screen
 * list, using the id the activity stored in pendingDeleteId when the dialog opened.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;

final class DeleteTimerConfirmListener implements DialogInterface.OnClickListener {
	final MyTimersActivity activity;
	private final int position;
			
	DeleteTimerConfirmListener(MyTimersActivity activity,int position) {
		this.activity = activity;
		this.position=position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TimerDao database = activity.database;
		int timerId = activity.pendingDeleteId;
		database.database.delete("timer", "_id=" + timerId, null);
		try
		{
			// The list row is removed only when the item at the saved position still carries the
			// pending id; any exception here is swallowed and the database delete stands.
			if (((TimerRecord) activity.timerAdapter.getItem(position)).id == activity.pendingDeleteId) 
			{
				activity.timerAdapter
						.remove((TimerRecord) activity.timerAdapter.getItem(position));
			}
		} catch(Exception e)
		{
		}
		// Zero marks that no delete is pending.
		activity.pendingDeleteId = 0;
	}

	
}
