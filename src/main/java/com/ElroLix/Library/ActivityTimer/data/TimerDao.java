/*
 * Wraps the app's SQLite database for timer rows and the run log. A caller builds it with a
 * Context, calls open() once to get a writable database through TimerDbHelper, then uses the
 * returned instance to update and list timers and to append log entries. All three data methods
 * use the database field, so they depend on open() having run first.
 */
package com.ElroLix.Library.ActivityTimer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.util.Date;

public final class TimerDao 
{

    /**
     * Kept for the helper built in open() and for the locale-aware date and time formats in
     * insertLogEntry.
     */
    private final Context context; 
	
    /**
     * Null until open() runs; updateTimer, queryTimers and insertLogEntry all dereference it.
     */
    public SQLiteDatabase database;
    
    public TimerDbHelper helper;
    
    public TimerDao(Context context)
    {
    	this.context = context;
    }
    
    public final TimerDao open() 
    {
        // Each call builds a new helper, so calling open() again replaces both the helper and the
        // database references.
        helper = new TimerDbHelper(context);
        database = helper.getWritableDatabase();
        // Returning this lets construction and opening chain in one expression, such as new
        // TimerDao(ctx).open().
        return this;
    }
    
    /**
     * Overwrites every editable column of one timer row, leaving timerorder and systemtimer as
     * they are. Returns true when the _id matched at least one row and false when no row has that
     * id.
     */
    public final boolean updateTimer(int timerId, String name, int hours, int minutes, int seconds, int showTimerName, int showArrow, int colorTime, int vibrate, String timerDoneSound, String colorChangeSound, String timerPlayingSound, String theme, String backgroundColor, String timerColor, int showTime, String nameSize) 
    {
        ContentValues args = new ContentValues();
        args.put("timername", name);
        args.put("timerhours", hours);
        args.put("timerminutes", minutes);
        args.put("timerseconds", seconds);
        args.put("showtimername", showTimerName);
        args.put("showarrow", showArrow);
        args.put("colortime", colorTime);
        args.put("vibrate", vibrate);
        args.put("timerdonesound", timerDoneSound);
        args.put("colorchangesound", colorChangeSound);
        args.put("timerplayingsound", timerPlayingSound);
        args.put("timertheme", theme);
        args.put("background_color", backgroundColor);
        args.put("timer_color", timerColor);
        args.put("showtime", showTime);
        args.put("namesize", nameSize);

        return database.update("timer", args, "_id" + " = " + timerId, null) > 0;
    }
    
    public final Cursor queryTimers() 
    {
        // Hides the seeded system timer (systemtimer = 1, inserted by TimerDbHelper.onCreate) and
        // sorts the rest by timerorder ascending; the caller owns the returned Cursor and must
        // close it.
        return database.query("timer", new String[] {"_id", 
        			"timername", "timerhours", "timerminutes", "timerseconds", 
        			"timerorder",  "showtimername", "showarrow", "colortime", "vibrate",
        			"timerdonesound", "colorchangesound", "timerplayingsound", "timertheme",
        			"background_color", "timer_color", "showtime", "namesize"}, 
        			"systemtimer <> 1", null, null, null, "timerorder");
    }

    /**
     * Appends one row to timerlog and returns its new row id, or -1 if the insert fails.
     */
    public final long insertLogEntry(String timerName, int timerId, String timerActualDuration, String endType) 
    {
        ContentValues args = new ContentValues();
        args.put("timername", timerName);
        args.put("timerid", timerId);
        // The stamp follows the device's locale and 12/24-hour setting, stored as the date text, a
        // space, then the time text.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        String timerDate = dateFormat.format(new Date());
		String timeText = timeFormat.format(new Date());
		timerDate = timerDate + " " + timeText;
		args.put("timerdate", timerDate);
		args.put("actualduration", timerActualDuration);
		args.put("endtype", endType);
        return database.insert("timerlog", null, args);
    }
}
