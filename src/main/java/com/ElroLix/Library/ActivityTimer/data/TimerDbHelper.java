/*
 * Creates and migrates the activitytimer SQLite database at schema version 5. A fresh install gets
 * both tables in their current shape plus one seeded system timer row. An existing install runs
 * the onUpgrade steps for each version it lacks, in order, so that its tables end up with the same
 * columns as a fresh one.
 */
package com.ElroLix.Library.ActivityTimer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TimerDbHelper extends SQLiteOpenHelper
{
	TimerDbHelper(Context context) 
	{
	        // Raising this version number is what makes SQLiteOpenHelper call onUpgrade on
	        // existing installs, so each new number needs a matching step there.
	        super(context, "activitytimer", null, 5);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
        // These column names must match the plain string literals TimerDao puts into ContentValues
        // and selects, since no constants are shared between the two classes.
        db.execSQL("create table timer (_id integer primary key autoincrement,"
                + "timername text not null,"
                + "timerhours integer not null,"
                + "timerminutes integer not null,"
                + "timerseconds integer not null,"
                + "timerorder integer not null,"
                + "showtimername integer not null,"
                + "showarrow integer not null,"
                + "colortime integer not null,"
                + "vibrate integer not null,"
                + "timerdonesound text not null,"
                + "colorchangesound text not null,"
                + "timerplayingsound text not null,"
                + "timertheme text not null,"
                + "systemtimer integer not null,"
                + "background_color text not null, "
                + "timer_color text null, "
                + "showtime integer null, "
                + "namesize text null "
                +  ");");
		// Seeds the single system timer (systemtimer = 1) at ten minutes with order 1;
		// TimerDao.queryTimers filters it out of the timer list.
		db.execSQL("insert into timer (timername, timerhours, timerminutes, timerseconds, timerorder, showtimername, showarrow, colortime, vibrate, timerdonesound, colorchangesound, timerplayingsound, timertheme, systemtimer, background_color, timer_color, showtime, namesize) VALUES ('Activity Timer', 0, 10, 0, 1, 0, 0, 1, 0, '', '', '', '', 1, 'Dark', 'Tri Color', 1, 'Small');");
		db.execSQL("create table timerlog (_id integer primary key autoincrement,"
                + "timername text not null,"
                + "timerid integer not null,"
                + "actualduration text null,"
                + "endtype text null,"
                + "timerdate text not null"
                +  ");");
	}
	
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    { 
    	// SQLiteOpenHelper calls this method only when the stored version is lower than the one
    	// passed to the constructor.
    	if (oldVersion < newVersion)
    	{
	        // Version 1 has no color columns. Existing rows get 'Dark' and a timer color taken
	        // from the old colortime flag, with 1 becoming 'Tri Color' and 0 becoming 'Color
	        // Changing'.
	        if (oldVersion == 1)
	        {        
				db.execSQL("ALTER TABLE timer ADD COLUMN background_color text null ");
				db.execSQL("UPDATE timer SET background_color = 'Dark'");
				db.execSQL("ALTER TABLE timer ADD COLUMN timer_color text null ");
				db.execSQL("UPDATE timer SET timer_color = 'Tri Color' WHERE colortime = 1");
				db.execSQL("UPDATE timer SET timer_color = 'Color Changing' WHERE colortime = 0");
	        }
			// Versions 1 and 2 have no timerlog, so it is created directly in its final shape. The
			// else-if then skips the column additions below, which would fail on columns that
			// already exist.
			if (oldVersion < 3)
	        {        
				db.execSQL("create table timerlog (_id integer primary key autoincrement,"
	                + "timername text not null,"
	                + "timerid integer not null,"
	                + "actualduration text null,"
	                + "endtype text null,"
	                + "timerdate text not null"
	                +  ");");
	        }
			else if (oldVersion < 4)
	        {        
				// Version 3 has timerlog without these two columns, and existing log rows get
				// placeholder values. For example, oldVersion 3 runs this block and then the
				// version-5 block, while oldVersion 1 runs the color block, the create and the
				// version-5 block.
				db.execSQL("ALTER TABLE timerlog ADD COLUMN actualduration text null ");
				db.execSQL("UPDATE timerlog SET actualduration = '00:00:00'");
				db.execSQL("ALTER TABLE timerlog ADD COLUMN endtype text null ");
				db.execSQL("UPDATE timerlog SET endtype = '--'");
	        }
			// The timer table columns added in version 5 are needed by every older version
			if (oldVersion < 5)
	        {        
				// Existing timers default to showing the time with a 'Small' name, the same values
				// the seeded row gets in onCreate.
				db.execSQL("ALTER TABLE timer ADD COLUMN showtime integer null ");
				db.execSQL("UPDATE timer SET showtime = 1");
				db.execSQL("ALTER TABLE timer ADD COLUMN namesize text null ");
				db.execSQL("UPDATE timer SET namesize = 'Small'");
	        }
    	}                                                       	
    }
}
