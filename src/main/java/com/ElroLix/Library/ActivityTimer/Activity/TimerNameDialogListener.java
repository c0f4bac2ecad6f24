/*
 * Applies a name typed in the dialog to the main timer: it updates the name on screen and on the
 * current timer record, then saves the record.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Holds the dialog's text view so the typed name can be read when the button is clicked.
 */
final class TimerNameDialogListener implements DialogInterface.OnClickListener {
	final MainTimerActivity mainActivity;
	private final TextView nameView;
	
	TimerNameDialogListener(MainTimerActivity fragment, TextView view) {
		this.mainActivity = fragment;
		this.nameView = view;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.mainActivity.timerView.setTimerName(this.nameView.getText().toString());
		
		this.mainActivity.currentTimer.name = this.nameView.getText().toString();
		
		// Saved after the name is set, so the stored record carries the new name.
		this.mainActivity.saveTimer(this.mainActivity.currentTimer);
	}
}
