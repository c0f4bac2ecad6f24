package com.ElroLix.Library.ActivityTimer.Views;

/**
 * The face of the timer's centre button.
 */
public enum ButtonType
	{
	START,
	PAUSE,
	ALARM
	}
