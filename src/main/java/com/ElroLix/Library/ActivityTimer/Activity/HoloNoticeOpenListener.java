/*
 * Opens the URI held in the holo_listing string with an ACTION_VIEW intent, then stores the same
 * notice flag as the dismiss listener and closes the dialog.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;

final class HoloNoticeOpenListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	
	HoloNoticeOpenListener(MainTimerActivity actv) {
		this.mainActivity = actv;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// A failure to parse or launch, such as no app handling ACTION_VIEW for this URI, is
		// caught here. The flag is still saved and the dialog still closes.
		try {
			String holoListing = this.mainActivity.getString(StringResourceIds.holo_listing);
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(holoListing));
			
			this.mainActivity.startActivity(i);
		}
		catch(Exception ex) {
			
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.mainActivity.getBaseContext());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("HoloTimerNotice", true);
		// Same key and value as the dismiss listener, so either button leaves the same preference
		// state.
		editor.commit();
		
		dialog.cancel();
	}
}
