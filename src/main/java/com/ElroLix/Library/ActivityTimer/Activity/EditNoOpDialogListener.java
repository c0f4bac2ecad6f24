/*
 * Dialog button handler for the edit screen whose click performs no work of its own.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;

final class EditNoOpDialogListener implements DialogInterface.OnClickListener  {
	final EditTimerActivity editActivity;
	
	EditNoOpDialogListener(EditTimerActivity actv) {
		this.editActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		
	}
}
