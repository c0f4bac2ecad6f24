/*
 * Dialog button handler whose click takes no action, so the timer log is left exactly as it is.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class ClearLogCancelListener implements DialogInterface.OnClickListener {
	final TimerLogActivity logActivity;
	
	ClearLogCancelListener(TimerLogActivity actv) {
		this.logActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
}
