package com.ElroLix.Library.ActivityTimer.time;

import java.util.Calendar;

/**
 * Splits the time left until endTimeMillis into whole hours, minutes and seconds, clamped to 0
 * once the end has passed. For 5,025,000 ms left: 1 h, 23 min, 45 s.
 */
public final class RemainingTime 
{
	/**
	 * The time the timer ends in milliseconds.
	 */
	public long endTimeMillis;
	/**
	 * hours to milliseconds.
	 */
	private long hourMillis;
	/**
	 * minutes to milliseconds.
	 */
	private long minuteMillis;
	
	public RemainingTime()
	{
		hourMillis = 3600000;
		minuteMillis = 60000;
		// Left at 0, every part reads 0 until a caller sets the end time.
		endTimeMillis = 0;
	}
	
	/**
	 * Gets the remaining hours.
	 * @return The remaining hours.
	 */
	public final int remainingHours()
	{
		int hours = 0;
		Calendar currentCal = Calendar.getInstance();
		hours = (int) ((endTimeMillis - currentCal.getTimeInMillis()) / hourMillis);
		if (hours < 0)
		{
			hours = 0;
		}
		return hours;
	}
	
	/**
	 * Gets the remaining minutes.
	 * @return The remaining minutes.
	 */
	public final int remainingMinutes()
	{
		int minutes = 0;
		Calendar currentCal = Calendar.getInstance();
		minutes = (int) ((endTimeMillis - currentCal.getTimeInMillis() - (remainingHours() * hourMillis)) / minuteMillis);
		if (minutes < 0)
		{
			minutes = 0;
		}
		return minutes;
	}
	
	/**
	 * Gets the remaining seconds.
	 * @return The remaining seconds.
	 */
	public final int remainingSeconds()
	{
		int seconds = 0;
		Calendar currentCal = Calendar.getInstance();
		seconds = (int) ((endTimeMillis - currentCal.getTimeInMillis() - (remainingHours() * hourMillis) - (remainingMinutes() * minuteMillis)) / 1000);
		if (seconds < 0)
		{
			seconds = 0;
		}
		return seconds;
	}
}
