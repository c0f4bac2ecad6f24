/*
 * Claims a touch stream only when it starts on a row's grabber view, recording that row in
 * dragFrom; onTouchEvent then consumes the rest of the stream and, on release, reports both rows
 * to the DropListener. While dragFrom is unset, touches go to the ordinary ListView handling.
 */
package com.ElroLix.Library.ActivityTimer.Views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ElroLix.Library.ActivityTimer.ViewResourceIds;

/**
 * A list whose rows are reordered by dragging them by their grabber. Letting go over another row
 * tells the DropListener both positions; a touch anywhere else is an ordinary list touch.
 */
public class TouchListView extends ListView
	{
	private DropListener dropListener;
	private int dragFrom = INVALID_POSITION;

	public TouchListView(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		}

	public void setDropListener(DropListener dropListener)
		{
		this.dropListener = dropListener;
		}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
		{
		if(event.getAction() == MotionEvent.ACTION_DOWN && dropListener != null)
			{
			int x = (int) event.getX();
			int y = (int) event.getY();
			int position = pointToPosition(x, y);
			if(position != INVALID_POSITION)
				{
				// Child views are counted from the first visible row: touching position 7 with row
				// 5 at the top reads child 2.
				View grabber = getChildAt(position - getFirstVisiblePosition()).findViewById(ViewResourceIds.grabber);
				if(grabber != null)
					{
					Rect grabberRect = new Rect();
					grabber.getDrawingRect(grabberRect);
					// The drawing rect is in the grabber's own coordinates; shifting it into the
					// list's coordinates lets it be compared with the touch point.
					offsetDescendantRectToMyCoords(grabber, grabberRect);
					if(grabberRect.contains(x, y))
						{
						dragFrom = position;
						return true;
						}
					}
				}
			}
		return super.onInterceptTouchEvent(event);
		}

	@Override
	public boolean onTouchEvent(MotionEvent event)
		{
		if(dragFrom == INVALID_POSITION)
			return super.onTouchEvent(event);

		int action = event.getAction();
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			{
			int from = dragFrom;
			dragFrom = INVALID_POSITION;
			int to = pointToPosition((int) event.getX(), (int) event.getY());
			// A cancel, a release outside any row or a release on the starting row reports
			// nothing.
			if(action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from)
				dropListener.onDrop(from, to);
			}
		return true;
		}
	}
