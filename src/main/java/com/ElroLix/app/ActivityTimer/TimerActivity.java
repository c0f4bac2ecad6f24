package com.ElroLix.app.ActivityTimer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ElroLix.Library.ActivityTimer.Activity.MainTimerActivity;
import com.ElroLix.Library.ActivityTimer.Activity.PublicCancelListener;
import com.ElroLix.Library.ActivityTimer.Activity.PublicCancelDialogListener;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;

public class TimerActivity extends MainTimerActivity 
{ 

	/**
	 * Shows the release notes after an upgrade and the first-run help once.
	 */ 
	@Override
	public void onCreate(Bundle icicle)
    {  
		super.onCreate(icicle);
		
        this.ensureListView();
        

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        
		int savedVersionNumber = settings.getInt("ReleaseNotesVersion", 0);

    	// get the version code of the application
    	int versionCode = super.getVersionCode();
		// A version code of 0 or less skips the notes and saves nothing. The version is saved as
		// soon as the dialog shows, so the notes appear once per upgrade whether or not they are
		// dismissed.
		if (versionCode > 0 && savedVersionNumber < versionCode)
    	{
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.ReleaseNotesTitleText);
			builder.setMessage(StringResourceIds.ReleaseNotesMessageText);
			builder.setNeutralButton("Done", new PublicCancelDialogListener(this));
			builder.show();
			SharedPreferences.Editor editor = settings.edit();
			// Finally set the version equal to the versionCode variable
			editor.putInt("ReleaseNotesVersion", versionCode);
			editor.commit();
    	}
		// Check to see if user has seen the first-run help yet.
    	SharedPreferences firstRunSettings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolean firstRunHelp = firstRunSettings.getBoolean("FirstRunHelpShown", false);
		// On a fresh install the saved version is 0, so both this help and the release notes show.
		if (!firstRunHelp)
		{
			// make the message appear only once the first time the app is run
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.FirstRunHelpTitle);
			builder.setMessage(StringResourceIds.FirstRunHelpMessage);
			builder.setNeutralButton("Done", new PublicCancelListener(this));
			builder.show();
		}
		// Mark the first-run help as shown.
		SharedPreferences.Editor firstRunEditor = firstRunSettings.edit();
		// Writing true on every create is harmless and keeps the help to the first launch only.
		firstRunEditor.putBoolean("FirstRunHelpShown", true);
		firstRunEditor.commit();
		
        this.maybeShowHoloNotice();
    }	
}
