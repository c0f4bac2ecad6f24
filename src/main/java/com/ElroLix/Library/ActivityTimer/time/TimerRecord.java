package com.ElroLix.Library.ActivityTimer.time;

/**
 * One timer as every screen passes it around: its length, display options and sounds. Strings
 * start empty, which the screens read as "none".
 */
public final class TimerRecord 
{
	public int id = 0;
	public String name = "";
	public int hours = 0;
	public int minutes = 0;
	public int seconds = 0;
	public int order = 0;
	public boolean showTimerName = false;
	public boolean showArrow = false;
	public boolean showTime = false;
	public boolean colorTime = false;
	public boolean vibrate = false;
	public String alarmSound = "";
	public String colorChangeSound = "";
	public String playingSound = "";
	public String theme = "";
	public String backgroundColor = "";
	public String timerColor = "";
	public String nameSize = "Small";
	/**
	 * The rename dialog opens from the name box only while this is true.
	 */
	public boolean nameEditable = true;
}
