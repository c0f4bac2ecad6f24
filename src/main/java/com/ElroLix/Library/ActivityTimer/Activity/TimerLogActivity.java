/*
 * Shows logged timer runs in a table, filtered by timer name and an inclusive date range. onCreate
 * opens a TimerDao and sets the range to one month back from today. It then fills the spinner with
 * "All Timers" followed by each distinct logged name, and loads all logs. loadLogs queries
 * timerlog newest first and keeps rows whose date falls within the range shown in the two date
 * views. It adds one table row per match, then a totals row summing their durations.
 * onCreateDialog builds the start and end date pickers from the stored year, month and day fields.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ElroLix.Library.ActivityTimer.DrawableResourceIds;
import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.Library.ActivityTimer.data.TimerDao;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;
import com.crash.report.ExceptionReporter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimerLogActivity extends Activity 
{
	TimerDao database;
	protected TextView startDateView,endDateView;
	protected Spinner timerNameSpinner;
	protected Button backButton=null;
	protected ImageView deleteLogButton=null;
	
	private DatePickerDialog.OnDateSetListener startDateListener = new LogStartDateListener(this);
	private DatePickerDialog.OnDateSetListener endDateListener = new LogEndDateListener(this);
	private View.OnClickListener backClickListener = new LogCloseClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteLogClickListener(this);
	
	/**
	 * Picker fields; months are 0-based as Calendar.MONTH returns them, which is the form
	 * DatePickerDialog takes.
	 */
	int startYear, startMonth, startDay;
	int endYear, endMonth, endDay;
	/**
	 * Dialog ids handled by onCreateDialog; any other id gets null.
	 */
	static final int START_DATE_DIALOG_ID = 999;
	static final int END_DATE_DIALOG_ID = 998;
	
	/**
	 * Each call builds a new picker opened at the stored date, using the deprecated managed-dialog
	 * API, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case START_DATE_DIALOG_ID:
			/*open the date picker at the start date*/		
			return new DatePickerDialog(this, startDateListener,
						startYear, startMonth,startDay);
		case END_DATE_DIALOG_ID:
			/*open the date picker at the end date*/		
			return new DatePickerDialog(this, endDateListener,
						endYear, endMonth,endDay);
		}
		return null;
	}
	
	void loadLogs(String name)
	{
		TableLayout table = (TableLayout) findViewById(ViewResourceIds.timer_table);
		LayoutInflater inflater = getLayoutInflater();
		Cursor c;
		// "All Timers" is the spinner's first entry and means no filter; any other name is matched
		// exactly through a bound parameter.
		if(name.equalsIgnoreCase("All Timers"))
		{
			c= database.database.query("timerlog", 
					new String[] { "_id", "timername", 
							"timerid", "timerdate","actualduration","endtype"}, null, 
						null, null, null, "_id DESC");/*get all log entries*/
		}
		else
		{
			c= database.database.query("timerlog", 
					new String[] { "_id", "timername", 
							"timerid", "timerdate","actualduration","endtype"}, "timername = ?", 
						new String[] { name }, null, null, "_id DESC");/*get the log entries of one timer*/
		}
    	startManagingCursor(c);
    	int numrows = c.getCount();
		int nameColumnIndex = c.getColumnIndex("timername");
		int dateColumnIndex = c.getColumnIndex("timerdate");
		int durationColumnIndex = c.getColumnIndex("actualduration");
		int endstateColumnIndex = c.getColumnIndex("endtype");
		// The cursor starts at the first row and advances once per pass, whether or not the row
		// matches.
		c.moveToFirst();
		int totalHours=0,totalMinutes=0,totalSeconds=0,matchingRows=0;
		// Both bounds default to the current time; if a date view's text fails to parse, the trace
		// is printed and the bounds not yet parsed keep that default.
		Date startDate = new Date();
		Date endDate = new Date();
		// The locale's short date format reads the range and each log date; parse reads only the
		// leading date, so any time after it is ignored.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
		try {
			startDate=dateFormat.parse(startDateView.getText()+"");
			endDate=dateFormat.parse(endDateView.getText()+"");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(numrows>0)
		{
		for (int i = 0; i < numrows; ++i) {
			String dateString=c.getString(dateColumnIndex);
			Date timerDate = new Date();
			try {
				timerDate=dateFormat.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Both bounds are inclusive at day precision: the parsed dates fall at midnight, so a
			// log from the end day equals endDate and is kept.
			if (startDate.after(timerDate)) 
			{
				//log start date is after the timer date
			} 
			else if (endDate.before(timerDate)) 
			{
				//log end date is before the timer date
			}
			else
			{
			matchingRows++;
			TableRow current = (TableRow) inflater.inflate(LayoutResourceIds.timerlog_row, table, false);
			// Rows alternate between medium green for even counts and light green for odd counts.
			// The bottom style is used only when matchingRows equals numrows, which happens only
			// if every fetched row matched; otherwise the last row keeps the middle style.
			if(matchingRows%2==0)
			{
				if(matchingRows==numrows)
				{
					current.setBackgroundResource(DrawableResourceIds.medium_green_bottom);
				}
				else
				{
					current.setBackgroundResource(DrawableResourceIds.medium_green_middle);
				}
			}
			else
			{
				if(matchingRows==numrows)
				{
					current.setBackgroundResource(DrawableResourceIds.light_green_bottom);
				}
				else
				{
					current.setBackgroundResource(DrawableResourceIds.light_green_middle);
				}
			}
			TextView nameView = (TextView) current.findViewById(ViewResourceIds.TimerNameTextView);
			nameView.setText(c.getString(nameColumnIndex));
			TextView dateView = (TextView) current.findViewById(ViewResourceIds.TimerCompletionTextView);
			// The date is split on spaces to put the rest on a second line: two parts give date
			// then time, three keep the last two together, and any other count shows the raw text.
			String[] datetime = c.getString(dateColumnIndex).split(" ");
			if(datetime.length==2)
			{
				dateView.setText(datetime[0]+"\n"+
						datetime[1]);
			}
			else if(datetime.length==3)
			{
				dateView.setText(datetime[0]+"\n"+
						datetime[1]+" "+datetime[2]);
			}
			else
			{
				dateView.setText(c.getString(dateColumnIndex));
			}
			TextView durationView = (TextView) 
					current.findViewById(ViewResourceIds.TimerDurationTextView);
			durationView.setText(c.getString(durationColumnIndex));
			// Only h:m:s durations are added to the totals; other shapes are shown but not summed,
			// and a non-numeric part throws NumberFormatException.
			String[] duration = c.getString(durationColumnIndex).split(":");
			if(duration.length==3)
			{
				totalHours+=Integer.parseInt(duration[0]);
				totalMinutes+=Integer.parseInt(duration[1]);
				totalSeconds+=Integer.parseInt(duration[2]);
			}
			TextView endstateView = (TextView) 
					current.findViewById(ViewResourceIds.EndTypeTextView);
			endstateView.setText(c.getString(endstateColumnIndex));
			table.addView(current, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));			
			}
			c.moveToNext();
		}/*end of for loop*/
		// The totals row is added only when some row matched, and its date column holds the match
		// count.
		if(matchingRows>0)
		{
			TableRow current = (TableRow) inflater.inflate(LayoutResourceIds.timerlogsummary_row, table, false);
			TextView nameView = (TextView) current.findViewById(ViewResourceIds.TimerNameTextView);
			nameView.setText(StringResourceIds.TotalsText);		
			TextView dateView = (TextView) current.findViewById(ViewResourceIds.TimerCompletionTextView);
			dateView.setText(matchingRows+"");
			TextView durationView = (TextView) 
				current.findViewById(ViewResourceIds.TimerDurationTextView);
			// Carries go seconds first, then minutes. For example, 1:50:40 plus 0:20:30 sums to 1
			// h 70 m 70 s, which becomes 1 h 71 m 10 s, then 2 h 11 m 10 s, shown as 02:11:10.
			totalMinutes=(totalMinutes+totalSeconds/60);
			totalSeconds=(totalSeconds%60);
			totalHours=(totalHours+(totalMinutes/60));
			totalMinutes=(totalMinutes%60);
			String secondsText, minutesText, hoursText;
			// Each part is zero-padded to two digits; hours of 100 or more print in full.
			if(totalSeconds==0)
			{
				secondsText=("00");
			}
			else if(totalSeconds<10)
			{
				secondsText=("0"+String.valueOf(totalSeconds));
			}
			else
			{
				secondsText=String.valueOf(totalSeconds);
			}
			if(totalMinutes==0)
			{
				minutesText=("00");
			}
			else if(totalMinutes<10)
			{
				minutesText=("0"+String.valueOf(totalMinutes));
			}
			else
			{
				minutesText=String.valueOf(totalMinutes);
			}
			if(totalHours==0)
			{
				hoursText=("00");
			}
			else if(totalHours<10)
			{
				hoursText=("0"+String.valueOf(totalHours));
			}
			else
			{
				hoursText=String.valueOf(totalHours);
			}
			durationView.setText(hoursText+":"
						+minutesText+":"
						+secondsText);
			table.addView(current, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
		}
		}
		else
		{
			// The toast shows only when the query returned no rows; if rows exist but none fall in
			// the range, the table is left empty with no message.
			Toast.makeText(getBaseContext(), "No timer logs found", Toast.LENGTH_SHORT).show();
		}
	}/*End of loadLogs*/
	
	/*remove all rows of the log table except the header row*/
	void clearLogTable()
	{
		// Child 0 is kept as the header, and removal runs from the end, so the indexes still to
		// visit don't shift.
		TableLayout table = (TableLayout) findViewById(ViewResourceIds.timer_table);
		for (int i = table.getChildCount() - 1; i > 0; i--)
		{
			table.removeView(table.getChildAt(i));
		}
		table.invalidate();
	}/*End of clearLogTable*/
	
	/*ask for confirmation before deleting the timer log*/
	void showDeleteLogDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResourceIds.DeleteTimerLogTitleText);
		builder.setMessage(StringResourceIds.DeleteTimerLogMessageText);
		builder.setPositiveButton(getString(StringResourceIds.OKButtonText),
				new ClearLogConfirmListener(this));
		builder.setNegativeButton(getString(StringResourceIds.CancelButtonText),
				new ClearLogCancelListener(this));
		builder.create().show();
	}/*End of showDeleteLogDialog*/
	
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.timer_log);
		ExceptionReporter.register(this,TimerUtils.saveExceptionUrl());
		/* Set up click handlers for listed views*/
        backButton = (Button)findViewById(ViewResourceIds.TimerLogBackButton);  
        backButton.setOnClickListener(backClickListener);       
        deleteLogButton = (ImageView)findViewById(ViewResourceIds.DeleteTimerLogImageView);
		deleteLogButton.setOnClickListener(deleteClickListener);		
		timerNameSpinner=(Spinner)findViewById(ViewResourceIds.TimerLog_TimerNameSpinner); 
		startDateView=(TextView)findViewById(ViewResourceIds.TimerLog_TimerStartValue); 
		startDateView.setOnClickListener(new ShowStartDateDialogListener(this));
		endDateView=(TextView)findViewById(ViewResourceIds.TimerLog_TimerEndValue); 
		endDateView.setOnClickListener(new ShowEndDateDialogListener(this));
		/*set up database*/
		database = new TimerDao(this);
		database.open();
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
		// The end is today and the start is one calendar month earlier; Calendar.add clamps a day
		// that the shorter month lacks to that month's last day.
		Calendar calendar=Calendar.getInstance();
		endYear=calendar.get(Calendar.YEAR);
		endMonth=calendar.get(Calendar.MONTH);
		endDay=calendar.get(Calendar.DAY_OF_MONTH);
		// Formatted with the same locale format that loadLogs parses, so these texts read back as
		// the same days.
		String endDate=dateFormat.format(calendar.getTime());
		calendar.add(Calendar.MONTH, -1);
		startYear=calendar.get(Calendar.YEAR);
		startMonth=calendar.get(Calendar.MONTH);
		startDay=calendar.get(Calendar.DAY_OF_MONTH);
		String startDate=dateFormat.format(calendar.getTime());
		startDateView.setText(startDate);
		endDateView.setText(endDate);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, LayoutResourceIds.spinner_item);
		adapter.setDropDownViewResource(LayoutResourceIds.spinner_item_dropdown);
		/*add the all timers item to the top of the list*/
		adapter.add("All Timers");
		/*then add the timer names to the list*/
		Cursor c= database.database.query(true,"timerlog",
			new String [] { "timername" },null, 
			null, null, null, "timername", null);/*get all logged timer names*/
	   	startManagingCursor(c);
	   	for(int i=0;i<c.getCount();i++)
       	{
		   	c.moveToPosition(i);
		   	int nameColumnIndex=c.getColumnIndex("timername");
	        adapter.add(c.getString(nameColumnIndex));
       	}
       	timerNameSpinner.setAdapter(adapter);
       	timerNameSpinner.setOnItemSelectedListener(new LogSpinnerSelectionListener(this));
  		/*now load all log entries*/
     	loadLogs("All Timers");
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
