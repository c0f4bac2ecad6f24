/*
 * Empties the timer log once confirmed, first the stored rows and then the rows shown on screen.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class ClearLogConfirmListener implements DialogInterface.OnClickListener {
	final TimerLogActivity logActivity;
	
	ClearLogConfirmListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// A null where clause removes every row of timerlog.
		this.logActivity.database.database.delete( "timerlog", null, null );
		
		this.logActivity.clearLogTable();
	}
}
