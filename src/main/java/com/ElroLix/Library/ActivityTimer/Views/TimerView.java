/*
 * Draws a square countdown dial and lets the user set it by touch. onDraw paints a pie wedge
 * starting at 12 o'clock whose sweep is the minutes and seconds left within the current hour,
 * coloured by the timerColor mode and by thirds of totalMillis. It then draws an optional rotated
 * marker, an HH:MM:SS box below the centre, a name box at the top, two corner icons and the centre
 * button bitmap. Each draw stores the centre and every control's bounding box for onTouchEvent, so
 * ring touches and hit tests only work after the first draw. Callers push state in through
 * setTime, setTotalMillis and the other setters, and poll the getPressed flags, which stay raised
 * from ACTION_DOWN until ACTION_UP.
 */
package com.ElroLix.Library.ActivityTimer.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ElroLix.Library.ActivityTimer.ColorResourceIds;
import com.ElroLix.Library.ActivityTimer.DrawableResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;
import com.crash.report.ExceptionReporter;

public class TimerView extends View
	{
	////////////////////////////////////////////////////////////////////////////////////
	private Point timeBoxMin, timeBoxMax;
	/**
	 * Corner pairs of the gear and list icons, like the time box pair above; onDraw rewrites them
	 * on every pass and ACTION_DOWN tests them inclusively.
	 */
	private Point settingsMin, settingsMax;
	private Point addTimerMin, addTimerMax;
	
	/**
	 * greenPaint, yellowPaint and redPaint stay null until the first onDraw builds their gradient
	 * shaders; initView sets up the remaining paints.
	 */
	private Paint blackPaint, greenPaint, yellowPaint, redPaint, markerPaint, backgroundPaint;
	private Paint borderPaint, textBoxPaint, timePaint, nameBoxPaint, namePaint;
	
	/**
	 * Corners of the centre button and the name box, recorded in onDraw; all are (0,0) before the
	 * first draw. An empty timerName makes onDraw skip the name box.
	 */
	private Point startMin, startMax, nameMin, nameMax;
	private String timerName = "";
	/**
	 * Last touch position from ACTION_DOWN or from an accepted ACTION_MOVE; hit tests use only the
	 * ACTION_DOWN value.
	 */
	private float touchDownX = 0;
	private float touchDownY = 0;
	////////////////////////////////////////////////////////////////////////////////////
	private int ringInset = 65;
	private int buttonHitPadding = 15;
	private int padding = 8;
	/**
	 * Full duration whose thirds decide the wedge colours. setTotalMillis sets it, and every
	 * accepted ring touch overwrites it with the newly set time.
	 */
	private long totalMillis = 0;
	/**
	 * Half of the measured size, stored by onDraw. It is zero before the first draw, which makes
	 * the touch radius negative, so ring touches are ignored until then.
	 */
	private int centerX = 0;
	private int centerY = 0;
	/**
	 * Time shown on the dial. setTime stores any values; touch input writes minutes from the angle
	 * and only steps hours by one inside 0 to 24.
	 */
	private int hoursLeft = 0;
	private int minutesLeft = 0;
	private int secondsLeft = 0;

	////////////////////////////////////////////////////////////////////////////////////
	private float density = 1;
	/**
	 * Marker size in raw pixels; initView does not scale these by density.
	 */
	private int arrowLength = 20;
	private int arrowHalfWidth = 12;
	private String timeLeftLabel = "";
	/**
	 * Selects the touch mode: false lets the ring set the time, true leaves only the centre button
	 * active.
	 */
	private boolean timerRunning = false;
	/**
	 * Each flag is raised on ACTION_DOWN for the first matching control and cleared on ACTION_UP.
	 * While any flag is raised, ACTION_MOVE leaves the time alone.
	 */
	private boolean pressedStartButton = false;
	private boolean pressedTimerName = false;
	private boolean pressedTimeBox = false;
	private boolean pressedSettingsButton = false;
	private boolean pressedAddTimerButton = false;
	/**
	 * Centre button image, replaced by setButtonType; its height also positions the time box.
	 */
	private Bitmap startButtonBitmap = null;
	private Bitmap gearsBitmap = null;
	private Bitmap listBitmap = null;
	private boolean showArrow = true;
	private boolean showTime = true;
	private String theme = "";
	/**
	 * Compared, ignoring case, to "Red", "Green" and "Color Changing". Any other value, including
	 * the initial empty string, selects the three-band normal dial.
	 */
	private String timerColor = "";
	/**
	 * Unscaled name text size, set to 18, 27 or 36 by setTimerNameSize.
	 */
	private int nameTextSize = 18;
	////////////////////////////////////////////////////////////////////////////////////

	
	public TimerView(Context context)
		{
		// Every constructor ends in initView, so paints, bitmaps and scaled sizes exist before the
		// first measure or draw.
		super(context);
		initView(context);
		}
	public TimerView(Context context, AttributeSet attrs, int defStyleAttr)
		{
		super(context, attrs, defStyleAttr);
		initView(context);
		}
	public TimerView(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		initView(context);
		}
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	
	
	
	private int updateMinutesFromAngle(float x, float y, boolean isHoursLeftConstrained) 
		{
		// calculate the current angle from the center to the touch position
		double angle = Math.atan2(x - centerX, centerY - y) * 180 / Math.PI;

		// make sure 12 o'clock is 0 degrees
		if(angle < 0) 
			angle += 360;

		// convert to minutes and return
		final int minutesLeftCurrent = (int)(angle / 6); 
		
		// Round the hours up or down based on the minutes

		if(!isHoursLeftConstrained)
			{
			// At 24 hours any non-zero minute drops back to 23, and no other rounding applies, so
			// the total never goes past 24:00:00.
			if(this.hoursLeft == 24 && minutesLeftCurrent != 0)
				this.hoursLeft--;

			else if(this.hoursLeft == 23 && this.minutesLeft >= 50 && minutesLeftCurrent < 10)
				{
				// Dragging clockwise past 12 o'clock from 23:50 or later caps the dial at exactly
				// 24:00:00. It returns 0 so the caller keeps the minutes at zero.
				this.hoursLeft = 24;
				this.minutesLeft = 0;
				this.secondsLeft = 0;
				return 0;
				}
			else if(this.minutesLeft >= 50 && minutesLeftCurrent < 10)
				{
				// A clockwise crossing, e.g. minutes 55 to 3, adds an hour. The 23-hour case is
				// handled above, so this branch never lifts hours past 23.
				if(this.hoursLeft < 23)
					this.hoursLeft++;
				}
			else if(this.minutesLeft < 10 && minutesLeftCurrent > 50)
				{
				// An anticlockwise crossing, e.g. minutes 4 to 57, removes an hour and never goes
				// below 0. A new minute of exactly 50 does not count as a crossing.
				if(this.hoursLeft > 0)
					this.hoursLeft--;
				}
			}
		// Returns 0 to 59. atan2 takes the horizontal offset first and the upward offset second,
		// so it measures clockwise from 12 o'clock: a touch straight right of centre gives 90
		// degrees and 15 minutes; straight left gives -90, then 270 and 45. The hour changes
		// compare against the previous this.minutesLeft, because the caller assigns the result
		// only afterwards.
		return minutesLeftCurrent;
		}
	
	/**
	 * An UNSPECIFIED parent gets a 200-pixel default; AT_MOST and EXACTLY both take the full
	 * offered size.
	 */
	private static int measureDimension(int measureSpec)
		{
		int result					= 0;
		int specMode				= MeasureSpec.getMode(measureSpec);
		int specSize				= MeasureSpec.getSize(measureSpec);

		if(specMode == MeasureSpec.UNSPECIFIED)
			result = 200;
		else
			result = specSize;

		return result;
		}
	
	/**
	 * Sums in int and widens afterwards; the touch maximum of 24:00:00 is 86,400,000 ms, well
	 * inside int range.
	 */
	private long computeTotalMillis()
		{
		return (this.hoursLeft * 60 * 60 + this.minutesLeft * 60 + this.secondsLeft) * 1000;
		}
	
	/**
	 * Order matters here: density must be set before the scaled sizes, timePaint and
	 * setTimerNameFont read it. For example, a 1080x1920 display gives density 2.25, ringInset
	 * (int)(146.25+0.5)=146, buttonHitPadding 34 and padding 18. Density follows the display, not
	 * the view's own measured size.
	 */
	private void initView(Context context)
		{
		setExceptionHandler(context);
		setFocusable(true);
		// Hit-box corners start at (0,0), so touch tests before the first draw compare against
		// zeros rather than null.
		startMin = new Point();
		startMax = new Point();
		nameMin = new Point();
		nameMax = new Point();
		timeBoxMin = new Point();
		timeBoxMax = new Point();
		settingsMin = new Point();
		settingsMax = new Point();
		addTimerMin = new Point();
		addTimerMax = new Point();
		final Resources resources = getContext().getResources();
		this.timeLeftLabel = resources.getString(StringResourceIds.time_left);		
		
		// Determine which scaling to use
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		density = (float)(Math.min(height, width) / 480.0);		
		
		// Get all of the values in the correct scale
		ringInset = (int)(ringInset * density + 0.5f);
		buttonHitPadding = (int)(buttonHitPadding * density + 0.5f);
		padding = (int)(padding * density + 0.5f);

		startButtonBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.start_button);
		gearsBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.gears);
		listBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.list);

		final int backgroundColor = resources.getColor(ColorResourceIds.background_color);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStrokeWidth(1f);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		final int markerColor = resources.getColor(ColorResourceIds.marker_color);
		markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markerPaint.setColor(markerColor);
		markerPaint.setStrokeWidth(5f);
		
		blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint.setColor(Color.BLACK);
		
		final int textBoxColor = resources.getColor(ColorResourceIds.textbox_color);
		textBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textBoxPaint.setColor(textBoxColor);
		textBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		final int greyColor = resources.getColor(ColorResourceIds.grey_color);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(greyColor);
		borderPaint.setStrokeWidth(3f);
		borderPaint.setStyle(Paint.Style.STROKE); //BORDER
		
		final int whiteColor = resources.getColor(ColorResourceIds.White);
		timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timePaint.setColor(whiteColor);
		timePaint.setTypeface(Typeface.DEFAULT_BOLD);
		timePaint.setTextSize(28 * density + 0.5f);
		timePaint.setTextAlign(Paint.Align.CENTER);
		
		final int nameTextBoxColor = resources.getColor(ColorResourceIds.name_textbox_color);
		nameBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		nameBoxPaint.setColor(nameTextBoxColor);
		nameBoxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		setTimerNameFont(nameTextSize);
		}
	
	/**
	 * Tests the button's drawn box widened by buttonHitPadding on every side, inclusive, so a
	 * touch just outside the bitmap still counts.
	 */
	private boolean isInsideStartButton(float x, float y)
		{
		boolean inStartButton = x >= startMin.x - buttonHitPadding && x <= startMax.x + buttonHitPadding &&
						y >= startMin.y - buttonHitPadding && y <= startMax.y + buttonHitPadding;

		return inStartButton;
		}
	
	private void setExceptionHandler(Context context)
		{
		// Registers ExceptionReporter with this context and the value of
		// TimerUtils.saveExceptionUrl() on each construction.
		ExceptionReporter.register(context, TimerUtils.saveExceptionUrl());
		}
	
	private void setTimerNameFont(int textSize)
		{
		// Builds a new paint on every call; e.g. size 36 at density 2.25 gives 81.5 px. Nothing is
		// invalidated, so the new size appears on the next draw.
		namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		namePaint.setColor(getContext().getResources().getColor(ColorResourceIds.White));
		namePaint.setTypeface(Typeface.DEFAULT_BOLD);
		namePaint.setTextSize(textSize * density + 0.5f);
		namePaint.setTextAlign(Paint.Align.CENTER);
		}
	
	public final void setTime(int hoursLeft, int minutesLeft, int secondsLeft)
		{
		// No range check is made here; onDraw formats and converts whatever values are stored.
		this.hoursLeft = hoursLeft;
		this.minutesLeft = minutesLeft;
		this.secondsLeft = secondsLeft;
		// update the screen
		invalidate();
		}

	public final void setTotalMillis(long totalMillis)
		{
		// Does not redraw; the new thirds apply on the next draw.
		this.totalMillis = totalMillis;
		}

	public int getHoursLeft() 
		{
		return hoursLeft;
		}
	public int getMinutesLeft()
		{
		return minutesLeft;
		}
	
	/**
	 * The pressed getters report true only between the ACTION_DOWN that hit a control and the
	 * following ACTION_UP.
	 */
	public boolean getPressedAddTimerButton() 
		{
		return pressedAddTimerButton;
		}
	public boolean getPressedSettingsButton() 
		{
		return pressedSettingsButton;
		}
	public boolean getPressedStartButton() 
		{
		return pressedStartButton;
		}
	public boolean getPressedTimeBox() 
		{
		return pressedTimeBox;
		}
	public boolean getPressedTimerName() 
		{
		return pressedTimerName;
		}

	public int getSecondsLeft() 
		{
		return secondsLeft;
		}
	
	public String getTimerName() 
		{
		return timerName;
		}

	@Override 
	protected void onDraw(Canvas canvas)
		{
		// width and height hold half the measured size, i.e. the centre. For example, an 800 px
		// view with ringInset 146 gives radius 254.
		final int width = getMeasuredWidth() / 2;
		final int height = getMeasuredHeight() / 2;
		final int radius = Math.min(width, height) - ringInset;
		centerX = width;
		centerY = height;
		final Resources resources = getContext().getResources();

		// The gradients are built only on the first draw, centred at the half size of that moment
		// with a 200 px radius, and reused afterwards.
		if(greenPaint == null)
			{
			final Shader greenShader = new RadialGradient(width, width, 200, Color.WHITE, resources.getColor(ColorResourceIds.green_color), Shader.TileMode.CLAMP);
			greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			greenPaint.setDither(true);
			greenPaint.setShader(greenShader);

			final Shader redShader = new RadialGradient(width, width, 200, Color.WHITE, resources.getColor(ColorResourceIds.red_color), Shader.TileMode.CLAMP);
			redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			redPaint.setDither(true);
			redPaint.setShader(redShader);

			final Shader yellowShader = new RadialGradient(width, width, 200, Color.WHITE, resources.getColor(ColorResourceIds.yellow_color), Shader.TileMode.CLAMP);
			yellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			yellowPaint.setDither(true);
			yellowPaint.setShader(yellowShader);
			}

		// draw a rotated filled arc that represents the time the timer has left
		RectF rectf = new RectF((width - radius), (height - radius), (width + radius), (height + radius));
		
		/////////////////////////////////
		//Timer Color
		/////////////////////////////////
		if(timerColor.equalsIgnoreCase("Red") || timerColor.equalsIgnoreCase("Green"))
			{
			// A single-colour wedge: "Red" picks redPaint and "Green" keeps greenPaint.
			Paint paint = greenPaint;
			if(timerColor.equalsIgnoreCase("Red"))
				paint = redPaint;

			final long currentMillis = this.computeTotalMillis();

			int currentMinutesLeft = this.minutesLeft;
			int currentSecondsLeft = this.secondsLeft;
			if(this.hoursLeft > 0)
				{
				// With hours left, the remainder is just the minutes and seconds part: 2:15:30
				// gives 8,130,000 % 7,200,000 = 930,000 ms, i.e. 15 min 30 s.
				final long newMillis = currentMillis % (this.hoursLeft * 60 * 60 * 1000);
				currentMinutesLeft = (int) (newMillis / (60 * 1000));
				currentSecondsLeft = (int) (newMillis % (60 * 1000) / 1000);
				}

			int totalMinutesToDegrees = currentMinutesLeft * 6;
			int secondsToDegrees = currentSecondsLeft / 10;
			final int modSeconds = currentSecondsLeft % 10;
			// Six degrees per minute plus one per started ten seconds: 15:30 gives 90+3 = 93 and
			// 15:35 gives 94. At most 59:59 gives 354+5+1 = 360.
			int finalTotalDegrees = totalMinutesToDegrees + secondsToDegrees + (modSeconds > 0 ? 1 : 0);
			//Account for 24 hour timer edge case
			if(this.hoursLeft > 0 && finalTotalDegrees == 0)
				{
				// Exactly on the hour, e.g. 2:00:00, gives 0 degrees; with hours left this becomes
				// a full disc instead of nothing.
				finalTotalDegrees = 360;
				}

			// In drawArc, 270 degrees is 12 o'clock and the sweep runs clockwise; useCenter makes
			// the arc a pie wedge.
			canvas.drawArc(rectf, 270, finalTotalDegrees, true, paint);
			}
		// Color Changing Timer
		else if(timerColor.equalsIgnoreCase("Color Changing"))
			{
			final long currentMillis = this.computeTotalMillis();
			long newMillis = currentMillis;
			
			int currentMinutesLeft = this.minutesLeft;
			int currentSecondsLeft = this.secondsLeft;
			if(this.hoursLeft > 0)
				{
				newMillis = currentMillis % (this.hoursLeft * 60 * 60 * 1000);
				// the remainder within the hour gives the minutes left
				currentMinutesLeft = (int)(newMillis / (60 * 1000));
				
				newMillis = newMillis % (60 * 1000);
				// after taking the minutes out, the remaining is the number of seconds left
				currentSecondsLeft = (int)(newMillis / 1000);
				}
			
			// Total Degrees
			final int totalMinutesToDegrees = currentMinutesLeft * 6;
			final int secondsToDegrees = currentSecondsLeft / 10;
			final int modSeconds = currentSecondsLeft % 10;
			final int finalTotalDegrees = totalMinutesToDegrees + secondsToDegrees + (modSeconds > 0 ? 1 : 0);
			int totalDegrees = finalTotalDegrees;
			//Account for 24 hour timer edge case
			if(this.hoursLeft > 0 && finalTotalDegrees == 0)
				{
				totalDegrees = 360;
				}
			
			// green above two thirds, yellow above one third, red below
			Paint startColor = this.greenPaint;
			// Example with totalMillis 30 min: the thresholds are 20 and 10 min, so 25 min left
			// draws green, 15 min draws yellow and exactly 10 min draws red. With totalMillis 0,
			// any time left draws green.
			final long twoThirds = (this.totalMillis / 3) * 2;
			final long oneThird = this.totalMillis / 3;
			if(currentMillis > twoThirds)
				{
				startColor = this.greenPaint;
				}
			else
				startColor = this.yellowPaint;

			// endColor starts as the chosen band and becomes red once at or below one third; only
			// endColor is drawn.
			Paint endColor = startColor;
			if(currentMillis <= oneThird)
				{
				endColor = this.redPaint;
				}
			
			canvas.drawArc(rectf, 270, totalDegrees, true, endColor);	
			}
		
		// Normal Timer
		else
			{
			// Draws up to three wedges on top of each other, so each colour shows only beyond the
			// next. Example, total 30 min with 25 min left: green 150, yellow 120, red 60, giving
			// red up to 60 degrees, yellow to 120 and green to 150.
			int total = 0;
			final long ms = this.computeTotalMillis();
			final long twoThirds = 2 * (this.totalMillis / 3);
			final long oneThird = this.totalMillis / 3;
			
			// Draw the green part first
			if(ms > twoThirds)
				{
				int currentMinutesLeft = this.minutesLeft;
				int currentSecondsLeft = this.secondsLeft;
				if(this.hoursLeft > 0)
					{
					final long newMillis = ms % (this.hoursLeft * 60 * 60 * 1000);
					currentMinutesLeft = (int) (newMillis / (60 * 1000));
					currentSecondsLeft = (int) (newMillis % (60 * 1000) / 1000);
					}

				final int totalMinutesToDegrees = currentMinutesLeft * 6;
				final int secondsToDegrees = currentSecondsLeft / 10;
				final int modSeconds = currentSecondsLeft % 10;
				final int finalTotalDegrees = totalMinutesToDegrees + secondsToDegrees + (modSeconds > 0 ? 1 : 0);
				total = finalTotalDegrees;
			
				if(this.hoursLeft > 0 && total == 0)
					total = 360;

				canvas.drawArc(rectf, 270, total, true, this.greenPaint);			
				}
			
			// Draw the yellow part
			int yellowInDegrees = 0;
			if(ms > oneThird)
				{
				// The yellow wedge reaches the two-thirds mark, or the current time if lower.
				// Subtracting the current hours maps that onto this hour's dial; a negative value
				// means the mark lies in the hour below.
				final long tempTime = ms <  twoThirds ? ms :  twoThirds;
				final long adjustedTime = tempTime - (this.hoursLeft * 60 * 60 * 1000);

				// Draws when the mark falls inside the shown hour, or when the green wedge is a
				// full disc. Example, total 1:00:00 exactly: adjusted is -1,200,000, which
				// processTimerValue turns into -120+360 = 240 degrees, i.e. the 40-minute mark.
				if(adjustedTime > 0 || (ms > twoThirds && total == 360))
					{
					yellowInDegrees = processTimerValue(adjustedTime);

					//Account for 24 hour timer edge case
					if(this.hoursLeft > 0 && yellowInDegrees == 0 && total != 360)
						yellowInDegrees = 360;
				
					if(yellowInDegrees > 0)
						canvas.drawArc(rectf, 270, yellowInDegrees, true, this.yellowPaint);		
					}
				}

			// Then we draw the red part
			if(this.computeTotalMillis() > 0)
				{
				// Same mapping for the one-third mark; nothing is drawn once the time left reaches
				// zero.
				final long tempTime = ms <  oneThird ? ms :  oneThird;
				final long adjustedTime = tempTime - (this.hoursLeft * 60 * 60 * 1000);

				// The red wedge is drawn when its mark lies within the shown hour, or when a
				// full-disc yellow or green needs the lower band shown through the wrap.
				if(adjustedTime > 0 || (ms > oneThird && (yellowInDegrees == 360 || total == 360)))
					{
					int redInDegrees = processTimerValue(adjustedTime);

					//Account for 24 hour timer edge case
					if(this.hoursLeft > 0 && redInDegrees == 0)
						redInDegrees = 360;

					if(redInDegrees > 0)
						canvas.drawArc(rectf, 270, redInDegrees, true, this.redPaint);											
					}
				}
			}
		/////////////////////////////////
		//End Timer Colors
		/////////////////////////////////

		
		//// THE ARROW ////
		canvas.save();

		if(this.showArrow)
			{
			// Uses the same degree formula as the wedge, so the marker sits on the wedge's leading
			// edge.
			final long currentMillis = this.computeTotalMillis();
			int currentMinutesLeft = this.minutesLeft;
			int currentSecondsLeft = this.secondsLeft;
			if(this.hoursLeft > 0)
				{
				final long newMillis = currentMillis % (this.hoursLeft * 60 * 60 * 1000);
				currentMinutesLeft = (int) (newMillis / (60 * 1000));
				currentSecondsLeft = (int) (newMillis % (60 * 1000) / 1000);
				}
			
			final int totalMinutesToDegrees = currentMinutesLeft * 6;
			final int secondsToDegrees = currentSecondsLeft / 10;
			final int modSeconds = currentSecondsLeft % 10;
			final int finalTotalDegrees = totalMinutesToDegrees + secondsToDegrees + (modSeconds > 0 ? 1 : 0);
			final int rotate = finalTotalDegrees;
			
			// rotate the canvas on the center points
			canvas.rotate(rotate, width, height);
			
			// create the arrow
			final int b = width - radius;
			// The path is built pointing at 12 o'clock before rotation. On a square view, b equals
			// ringInset, so the tip touches the ring edge and the base lies arrowLength further
			// in; the fill closes the triangle.
			final Path path = new Path();
			path.moveTo(width, b);
			path.lineTo(width - arrowHalfWidth, b + this.arrowLength);
			path.lineTo(width + arrowHalfWidth, b + this.arrowLength);
			
			//draw the marker
			canvas.drawPath(path, markerPaint);
			// The stalk runs from the centre to the middle of the arrowhead.
			canvas.drawLine(width, height, width, height - radius + (int)(this.arrowLength * 0.5), markerPaint);
			canvas.rotate(360 - rotate, width, height);
			
			}
		
		// restore returns the canvas to its unrotated state for everything drawn below.
		canvas.restore();
		
		if(this.showTime)
			{
			// Each part is zero-padded to two digits, e.g. 1:05:07 becomes "01:05:07"; 24 hours
			// shows as "24".
			final String strSeconds = this.secondsLeft < 10 ? "0" + String.valueOf(this.secondsLeft) : String.valueOf(this.secondsLeft);
			final String strMinutes = this.minutesLeft < 10 ? "0" + String.valueOf(this.minutesLeft) : String.valueOf(this.minutesLeft);
			final String strHoursLeft = this.hoursLeft < 10 ? "0" + String.valueOf(this.hoursLeft) : String.valueOf(this.hoursLeft);
			final String strTimeLeft = strHoursLeft + ":" + strMinutes + ":" + strSeconds;

			final Rect bounds = new Rect();
			final Rect timeBounds = new Rect();
			
			// measure the text bounds
			timePaint.getTextBounds(this.timeLeftLabel, 0, this.timeLeftLabel.length(), bounds);
			timePaint.getTextBounds(strTimeLeft, 0, strTimeLeft.length(), timeBounds);

			// find the text with the max bounds and use to get sizes
			int infoWidth = (bounds.right - bounds.left > timeBounds.right - timeBounds.left) ? bounds.right - bounds.left : timeBounds.right - timeBounds.left;
			// The box is as wide as the wider of the label and the time plus two paddings, and as
			// tall as both texts plus three paddings.
			infoWidth += padding * 2;
			int infoHeight = bounds.bottom - bounds.top + (timeBounds.bottom - timeBounds.top);
			infoHeight += (padding * 3);
			
			//set location
			int infoTop = (startButtonBitmap.getHeight() / 2) + height + buttonHitPadding; 
			// The top edge sits half the button height plus buttonHitPadding below the centre,
			// just under the button's hit area.
			int infoLeft = width - (infoWidth / 2);
	
			// Draw the time box
			RectF timeBox = new RectF(infoLeft, infoTop, infoLeft + infoWidth, infoTop + infoHeight);
			// The fill is drawn first, then the grey stroke on the same rounded rectangle.
			canvas.drawRoundRect(timeBox, 10, 10, textBoxPaint);
			canvas.drawRoundRect(timeBox, 10, 10, borderPaint);

			//draw the time text
			canvas.drawText(this.timeLeftLabel, (infoWidth / 2) + infoLeft, (infoHeight / 2) + infoTop - (padding / 2), timePaint);			
			canvas.drawText(strTimeLeft, (infoWidth / 2) + infoLeft, infoHeight + infoTop - padding, timePaint);			

			//set positional points for the time box touch check
			this.timeBoxMin = new Point((int)timeBox .left, (int)timeBox.top);
			// Stored for the ACTION_DOWN time-box test. When showTime is false the old corners
			// remain, but that test checks showTime first.
			this.timeBoxMax = new Point((int)timeBox.right, (int)timeBox.bottom);
			}

		//Draw the timer name
		if(this.timerName.length() > 0)
        	{
			// The space between the two top icons: the full view width (twice the half height on a
			// square view) minus both icon widths and two paddings.
			int maxWidth = (height * 2) - gearsBitmap.getWidth() - listBitmap.getWidth() - (padding * 2);
			
            final Rect bounds = new Rect();
            String shownName = this.timerName;
            this.namePaint.getTextBounds(shownName, 0, shownName.length(), bounds);

            //get the height and width of a new box around the text
            int nameWidth = bounds.right - bounds.left;
            nameWidth += padding * 2;
            // The height comes from the untrimmed name and is not recomputed while trimming.
            int nameHeight = bounds.bottom - bounds.top;
            nameHeight += padding * 2;

            //take off letters until we get to the point where we can make the name box fit in between the two icons
            while(nameWidth > maxWidth && shownName.length() > 0)
                {
            	// Drops the last character until the box fits; if no prefix fits, the name shrinks
            	// to an empty string.
            	shownName= shownName.substring(0, shownName.length() - 1);
            	this.namePaint.getTextBounds(shownName, 0, shownName.length(), bounds);
				nameWidth = bounds.right - bounds.left;
				nameWidth += padding * 2; 
                }

            //center it on top
			int infoLeft = width - (nameWidth / 2);
			
            // Draw nameBox
            RectF nameBox = new RectF(infoLeft, 0, infoLeft + nameWidth, 0 + nameHeight);
            // The box hangs from the top edge, centred horizontally, filled and then bordered like
            // the time box.
            canvas.drawRoundRect(nameBox, 10, 10, nameBoxPaint);
            canvas.drawRoundRect(nameBox, 10, 10, borderPaint);

            // Draw timerName
            canvas.drawText(shownName, (nameWidth / 2) + infoLeft, nameHeight - padding, this.namePaint);
            
            // Set location
            this.nameMin = new Point(infoLeft, 0);
            // The box corners are stored for the ACTION_DOWN name test.
            this.nameMax = new Point(nameWidth + infoLeft, 0 + nameHeight);
     		}
        else
        	{
        	//Reset the name box location when there is no name
        	this.nameMin = new Point(0,0);
        	// Collapses the name box to the single point (0,0).
        	this.nameMax = new Point(0,0);
        	}
           
        //Draw timer options gear
        canvas.drawBitmap(gearsBitmap, 0, 0, null);
       
        //Set location
        this.settingsMin = new Point(0,0);
        // The gear sits at the top-left corner, and its hit box is exactly the bitmap.
        this.settingsMax = new Point(gearsBitmap.getWidth(), gearsBitmap.getHeight());

      //Draw list icon
      	canvas.drawBitmap(listBitmap, (height * 2) - listBitmap.getWidth(), 0, null);
       
      //Set location
		this.addTimerMin = new Point((height * 2) - listBitmap.getWidth(), 0);
		// The list icon is placed against the right edge, using twice the half height as the view
		// width.
		this.addTimerMax = new Point((height * 2), listBitmap.getHeight());
		
		//Draw start button image
		canvas.drawBitmap(startButtonBitmap, width - (startButtonBitmap.getWidth() / 2) , height - (startButtonBitmap.getHeight() / 2), null);
		
        //Set location
		this.startMin = new Point(width - (startButtonBitmap.getWidth() / 2), height - (startButtonBitmap.getHeight() / 2));
		// The button is centred on the view; these corners feed isInsideStartButton.
		this.startMax = new Point((startButtonBitmap.getWidth() / 2) + width, (startButtonBitmap.getHeight() / 2) + height);
		}
	
	/**
	 * Takes the smaller of both resolved sizes for a square, e.g. EXACTLY 720 and AT_MOST 1000
	 * give 720x720.
	 */
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
		int widthSize = measureDimension(widthMeasureSpec);
		int heightSize = measureDimension(heightMeasureSpec);
		int chosenDimension = Math.min(widthSize, heightSize);

		setMeasuredDimension(chosenDimension, chosenDimension);
		}
	
	/**
	 * Converts a millisecond offset into dial degrees with the same six-per-minute,
	 * one-per-started-ten-seconds rule. Negative offsets keep their sign through int division,
	 * e.g. -1,230,000 gives -20 min and -30 s, so -123 degrees.
	 */
	private int processTimerValue(long timerValue)
		{
		// convert the milliseconds to minutes
		float minutesLeftCurrent = (int)(timerValue / (60 * 1000));
		
		// after taking the minutes out, the remaining is the number of seconds left
		int secondsLeftCurrent = (int)(timerValue % (60 * 1000) / 1000);

		// calculate total degrees
		float totalDegrees = secondsLeftCurrent / 10 + minutesLeftCurrent * 6;
		int modSeconds = secondsLeftCurrent % 10;
		int finalTotalDegrees = (int)((modSeconds > 0 ? 1 : 0) + totalDegrees);
		// A negative result is wrapped once by 360, e.g. -123 becomes 237. Offsets below -60
		// minutes stay negative, and the callers then skip drawing.
		if(finalTotalDegrees < 0)
			finalTotalDegrees = 360 + finalTotalDegrees;

		return finalTotalDegrees;
		}
	
	public void setButtonType(ButtonType buttonType)
		{
		// Decodes a fresh bitmap per call; a type other than the three listed keeps the current
		// image but still redraws.
		if(buttonType == ButtonType.START)
            startButtonBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.start_button);
        else if(buttonType == ButtonType.PAUSE)	
            startButtonBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.pause_button);	
		else if(buttonType == ButtonType.ALARM)	
            startButtonBitmap = BitmapFactory.decodeResource(getResources(), DrawableResourceIds.alarm_button);
            
		this.invalidate();
		}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event)
		{
		// When stopped, the ring sets the time and every control is hit-tested; when running, only
		// the centre button reacts.
		if(!this.timerRunning)
			{
			final Resources resources = getContext().getResources();
			// calculate the radius from the touch to the center of the timer
			final int radius = Math.min(centerX, centerY) - ringInset; //ringInset = distance of the ring from the view edge
			// This is the Euclidean distance from the stored centre, compared with the same radius
			// onDraw used for the ring.
			final double distanceFromCenterToTouch = Math.sqrt(Math.pow(event.getX() - centerX, 2) + Math.pow(event.getY() - centerY, 2));

			switch(event.getAction())
				{
				case MotionEvent.ACTION_MOVE:

					//This code checks to see if we are clicking a button
					if(!this.pressedStartButton && !this.pressedTimerName && !this.pressedTimeBox && !this.pressedSettingsButton && !this.pressedAddTimerButton)
						{
						float touchMoveX = event.getX();
						float touchMoveY = event.getY();

						// ignore the event if the touch is outside the of the timer ring					
						if(distanceFromCenterToTouch > radius)
							break;

						// The unconstrained call lets a drag across 12 o'clock step the hour; a
						// drag that began on a control never reaches here, because its flag is
						// still raised.
						this.minutesLeft = updateMinutesFromAngle(touchMoveX, touchMoveY, false); // false: Do not fix the current hour
						this.secondsLeft = 0;
						this.touchDownX = touchMoveX;
						this.touchDownY = touchMoveY;
						// The full duration is reset to the time just set, so the whole wedge
						// starts in the green band.
						this.totalMillis = this.hoursLeft * 60 * 60 * 1000 + this.minutesLeft * 60 * 1000 + this.secondsLeft * 1000;
						
						this.invalidate();
						}
					break;

				//This is what happens on the initial down moving into the timer
				case MotionEvent.ACTION_DOWN:

					this.touchDownX = event.getX();
					this.touchDownY = event.getY();

					// Check if the user is pressing inside a button or other area
					if(this.isInsideStartButton(this.touchDownX, this.touchDownY ))
						{
						// Controls are tested in a fixed order: centre button, name, time box,
						// gear, list. Only the first match raises its flag.
						this.pressedStartButton = true;
						} 
					else if(this.touchDownX >= this.nameMin.x && this.touchDownX <= this.nameMax.x &&
							this.touchDownY >= this.nameMin.y && this.touchDownY <= this.nameMax.y)
						{
						this.pressedTimerName = true;	
						}
					else if(this.showTime && this.touchDownX >= this.timeBoxMin.x && this.touchDownX <= this.timeBoxMax.x &&
							this.touchDownY >= this.timeBoxMin.y && this.touchDownY <= this.timeBoxMax.y)
						{
						this.pressedTimeBox = true;
						}
					else if(this.touchDownX >= this.settingsMin.x && this.touchDownX <= this.settingsMax.x &&
							this.touchDownY >= this.settingsMin.y && this.touchDownY <= this.settingsMax.y)
						{
						this.pressedSettingsButton = true;
						}
					else if(this.touchDownX >= this.addTimerMin.x && this.touchDownX <= this.addTimerMax.x &&
							this.touchDownY >= this.addTimerMin.y && this.touchDownY <= this.addTimerMax.y)
						{
						this.pressedAddTimerButton = true;
						}
					else
						{
						// ignore the event if the touch is anywhere else
						if(distanceFromCenterToTouch > radius)
							break;						
						
						this.pressedStartButton = false;
						this.pressedTimerName = false;
						this.pressedTimeBox = false;
						this.pressedSettingsButton = false;
						this.pressedAddTimerButton = false;

						// A tap is constrained, so it changes only the minutes, e.g. tapping 3
						// o'clock at 2:40 gives 2:15; only dragging across 12 o'clock changes
						// hours.
						this.minutesLeft = updateMinutesFromAngle(this.touchDownX, this.touchDownY, true); // true: Fix the current hour
						this.secondsLeft = 0;
						this.totalMillis = this.hoursLeft * 60 * 60 * 1000 + this.minutesLeft * 60 * 1000 + this.secondsLeft * 1000;
						this.invalidate();
						}
					break;

				case MotionEvent.ACTION_UP:

					// Every flag is cleared on release, so the getters reset once the gesture
					// ends.
					this.pressedStartButton = false;
					this.pressedTimerName = false;
					this.pressedTimeBox = false;
					this.pressedSettingsButton = false;
					this.pressedAddTimerButton = false;
					break;

				default:
					break;
				}
			}
		else		
			{
			//while the timer is running only the start button reacts
			switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:

					// A press on the button raises only its flag; a press elsewhere clears it and
					// redraws.
					if(isInsideStartButton(event.getX(), event.getY()))
						{
						this.pressedStartButton = true;						
						} 
					else 
						{
						this.pressedStartButton = false;
						invalidate();					
						} 
					break;

				case MotionEvent.ACTION_UP:

					this.pressedStartButton = false;
					break;

				default: 
					break;
				}
			}	
		
		// Consuming every event keeps ACTION_MOVE and ACTION_UP arriving after ACTION_DOWN.
		return true;
		}
	
	/**
	 * These three setters do not invalidate; the change appears on the next draw.
	 */
	public void setShowArrow(boolean showArrow)
		{
		this.showArrow = showArrow;
		}
	public void setShowTime(boolean showTime)
		{
		this.showTime = showTime;
		}
	public void setTimerColor(String timerColor)
		{
		this.timerColor = timerColor;
		}
	
	public void setTimerName(String timerName)
		{
		// The name must not be null, since onDraw calls length() on it; the view redraws at once.
		this.timerName = timerName;
		this.invalidate();
		}

	public void setTimerNameSize(String timerNameSize)
		{
		// Matching ignores case; any other text, including "Small", gives 18. The paint is rebuilt
		// but not redrawn here.
		if(timerNameSize.equalsIgnoreCase("Large"))
			this.nameTextSize = 36;
		else if(timerNameSize.equalsIgnoreCase("Medium"))
			this.nameTextSize = 27;
		else 
			this.nameTextSize = 18;

		setTimerNameFont(this.nameTextSize);
		}
	
	public void setTimerRunning(boolean timerRunning) 
		{
		// Only switches the touch mode; pressed flags and the drawn time are left as they are.
		this.timerRunning = timerRunning;
		}
	
	public void setTimerTheme(String selectedTheme) 
		{
		theme = selectedTheme;
		// The background is cleared first. The theme names are matched case-sensitively, and an
		// unknown name falls back to the same face as "Classic Timer", so every call ends with a
		// background set.
		setBackgroundResource(0);
		
		if (theme.equals("Blue Glow Timer"))
			setBackgroundResource(DrawableResourceIds.classic_blue);

		else if (theme.equals("Red Glow Timer"))
			setBackgroundResource(DrawableResourceIds.classic_red);
		
		else if (theme.equals("Green Glow Timer"))
			setBackgroundResource(DrawableResourceIds.classic_green);
			
		else if (theme.equals("Classic Timer"))
			setBackgroundResource(DrawableResourceIds.clockface1);

		else if (theme.equals("Night Timer"))
			setBackgroundResource(DrawableResourceIds.clockface2);
		
		else if (theme.equals("Blue Timer"))
			setBackgroundResource(DrawableResourceIds.clockface3);

		else if (theme.equals("Orange Timer"))
			setBackgroundResource(DrawableResourceIds.clockface6);
		
		else if (theme.equals("Roman Clock 1"))
			setBackgroundResource(DrawableResourceIds.clockface10);
		
		else if (theme.equals("Roman Clock 2"))
			setBackgroundResource(DrawableResourceIds.clockface11);

		else if (theme.equals("Sunburst"))
			setBackgroundResource(DrawableResourceIds.clockface13);
			
		else if (theme.equals("Original Timer"))
			setBackgroundResource(DrawableResourceIds.original_timer);
			
		else 
			setBackgroundResource(DrawableResourceIds.clockface1);
		}

	///////////////////////////////////////////////////////////////////////////
	}
