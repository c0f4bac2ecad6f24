package com.ElroLix.Library.ActivityTimer.Views;

/**
 * Receives the length picked in a CountdownPickerDialog.
 */
public interface PickerListener
	{
	void onTimeChanged(int hours, int minutes, int seconds);
	}
