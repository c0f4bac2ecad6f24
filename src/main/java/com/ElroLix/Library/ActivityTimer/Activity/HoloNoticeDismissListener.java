/*
 * Closes the notice dialog after writing true under the HoloTimerNotice key in the default shared
 * preferences.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class HoloNoticeDismissListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	HoloNoticeDismissListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.mainActivity.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("HoloTimerNotice", true);
		// commit writes synchronously, so the flag is stored before the dialog is cancelled.
		editor.commit();
		
		dialog.cancel();
	}
}
