/*
 * Lists the saved timers and lets the user add, edit, drag to reorder and delete them. onCreate
 * opens a TimerDao before calling loadTimers, which reads every row from queryTimers into
 * TimerRecord objects and installs a new TimerListAdapter. The add button and editTimer start
 * EditTimerActivity for a result with request codes 2 and 1, and onActivityResult reloads the
 * whole list for either code. Deletion goes through showDeleteDialog, which leaves the timer id in
 * pendingDeleteId for DeleteTimerConfirmListener to read, while TimerDropListener rewrites the
 * order column after each drag.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ElroLix.Library.ActivityTimer.Views.DropListener;
import com.ElroLix.Library.ActivityTimer.Views.TouchListView;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;
import com.ElroLix.Library.ActivityTimer.time.TimerRecord;
import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.crash.report.ExceptionReporter;

import java.util.ArrayList;

public class MyTimersActivity extends ListActivity 
{
	TimerDao database;
	protected ListView timerList=null;
	protected Button backButton=null, actionButton=null, addTimerButton=null;
	protected EditText nameEditText=null;
	/**
	 * Id of the timer awaiting delete confirmation; 0 means none is pending.
	 */
	int pendingDeleteId=0;
	TimerListAdapter timerAdapter=null;
	/**
	 * Holds the TimerRecord objects read by loadTimers; each load replaces it with a new list
	 * instead of clearing it.
	 */
	ArrayList timers = new ArrayList();
	
	/**
	 * These listeners are built during field initialization, before onCreate runs, and each keeps
	 * a reference to this activity.
	 */
	private View.OnClickListener addClickListener = new AddTimerClickListener(this);
	private DropListener dropListener = new TimerDropListener(this);
	private View.OnClickListener backClickListener = new CloseClickListener(this);
	
	private void loadTimers() 
	{
		timers = new ArrayList();
		Cursor c = database.queryTimers();
    	// A managed cursor's lifecycle follows the activity, so it is not closed here.
    	startManagingCursor(c);
    	int numrows = c.getCount();
		for (int i = 0; i < numrows; ++i) {
			c.moveToPosition(i);
			int idColumnIndex = c.getColumnIndex("_id");
			int nameColumnIndex = c.getColumnIndex("timername");
			int hoursColumnIndex = c.getColumnIndex("timerhours");
			int minutesColumnIndex = c.getColumnIndex("timerminutes");
			int secondsColumnIndex = c.getColumnIndex("timerseconds");
			int orderColumnIndex = c.getColumnIndex("timerorder");
			int showNameColumnIndex = c.getColumnIndex("showtimername");
			int showArrowColumnIndex = c.getColumnIndex("showarrow");
			int colorTimeColumnIndex = c.getColumnIndex("colortime");
			int vibrateColumnIndex = c.getColumnIndex("vibrate");
			int doneSoundColumnIndex = c.getColumnIndex("timerdonesound");
			int colorChangeSoundColumnIndex = c.getColumnIndex("colorchangesound");
			int playingSoundColumnIndex = c.getColumnIndex("timerplayingsound");
			int themeColumnIndex = c.getColumnIndex("timertheme");

			TimerRecord timer = new TimerRecord();
			timer.id = c.getInt(idColumnIndex);
			timer.name = c.getString(nameColumnIndex);
			timer.hours = c.getInt(hoursColumnIndex);
			timer.minutes = c.getInt(minutesColumnIndex);
			timer.seconds = c.getInt(secondsColumnIndex);
			timer.order = c.getInt(orderColumnIndex);
			// Flags are stored as integers; only 1 reads as true, and 0 or any other value reads
			// as false.
			timer.showTimerName = (c.getInt(showNameColumnIndex) == 1) ? true : false;
			timer.showArrow = (c.getInt(showArrowColumnIndex) == 1) ? true : false;
			timer.colorTime = (c.getInt(colorTimeColumnIndex) == 1) ? true : false;
			timer.vibrate = (c.getInt(vibrateColumnIndex) == 1) ? true : false;
			timer.alarmSound = c.getString(doneSoundColumnIndex);
			timer.colorChangeSound = c.getString(colorChangeSoundColumnIndex);
			timer.playingSound = c.getString(playingSoundColumnIndex);
			timer.theme = c.getString(themeColumnIndex);

			timers.add(timer);
		}
		// A new adapter is created on every load and set on the list, so the screen shows the
		// freshly read rows.
		timerAdapter = new TimerListAdapter(this);
        setListAdapter(timerAdapter);
	}/*End of loadTimers*/
	
	/*open the edit screen for the timer at the given list position*/
	void editTimer(int position)
	{
		// Maps the list position to the timer's database id, which EditTimerActivity receives as
		// the TimerId extra under request code 1.
		int timerId = ((TimerRecord) timerAdapter.getItem(position)).id;
		Intent editTimer = new Intent();
		Bundle editTimerBundle = new Bundle();
		editTimerBundle.putInt("TimerId", timerId);
		editTimer.setClass(this, EditTimerActivity.class);
		editTimer.putExtras(editTimerBundle);
		startActivityForResult(editTimer, 1);
	}/*End of editTimer*/
	
	/*ask for confirmation before deleting the timer at the given list position*/
	void showDeleteDialog(int position)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResourceIds.DeleteTimerTitleText);
		builder.setMessage(StringResourceIds.DeleteTimerMessageText);
		String timerName = ((TimerRecord) timerAdapter.getItem(position)).name;
		// The id is stored on the activity, and the confirm listener reads it back from there when
		// OK is pressed.
		pendingDeleteId = ((TimerRecord) timerAdapter.getItem(position)).id;
		TextView nameView = new TextView(this);
		// The name is shown as the dialog's custom content in large, centered, white text; the
		// trailing newline adds space below it.
		nameView.setText(timerName + "\n");
		nameView.setTextSize(24.0f);
		nameView.setTextColor(Color.WHITE);
		nameView.setGravity(Gravity.CENTER);
		builder.setView(nameView);
		builder.setPositiveButton(getString(StringResourceIds.OKButtonText),
				new DeleteTimerConfirmListener(this, position));
		builder.setNegativeButton(getString(StringResourceIds.CancelButtonText),
				new DeleteTimerCancelListener(this));
		builder.create().show();
	}/*End of showDeleteDialog*/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // resultCode is not checked, so the list reloads after a request code of 1 or 2 even if
	    // the edit was canceled; other codes are ignored.
	    switch(requestCode) {
	    case (1): {/* Timer edited*/
	    	loadTimers();
	        break;
	    }
	    case (2): {/* Timer added*/
	    	loadTimers();
	        break;
	    }
	    }
	}/*End of onActivityResult*/

    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.my_timers);
		ExceptionReporter.register(this,TimerUtils.saveExceptionUrl());
		// The volume keys on this screen change the alarm stream.
		this.setVolumeControlStream(AudioManager.STREAM_ALARM);
		/* Set up click handlers for listed views*/
        addTimerButton = (Button)findViewById(ViewResourceIds.AddTimerButton);  
        addTimerButton.setOnClickListener(addClickListener);
        backButton = (Button)findViewById(ViewResourceIds.TimersBackButton);  
        backButton.setOnClickListener(backClickListener);
		/*set up database*/
		database = new TimerDao(this);
		// The database must be open before loadTimers queries it.
		database.open();
		loadTimers();
		
        // The cast requires the layout's list to be a TouchListView; its drop listener handles
        // drag reordering.
        TouchListView tlv = (TouchListView) getListView();
        tlv.setDropListener(dropListener);

        tlv.setLongClickable(true);
        tlv.setClickable(true);
        registerForContextMenu(tlv); 
    }/*End of onCreate*/
    
    @Override
    public void onDestroy()
    {
		super.onDestroy();
		// database is null only if onCreate ended before creating it; the connection is closed
		// through the DAO's helper.
		if(database!=null)
		{
			database.helper.close();
		}
    }/*End of onDestroy*/
}
