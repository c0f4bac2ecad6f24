/*
 * Inflates a layout holding three number pickers, bounds and presets each through one helper, and
 * registers the dialog itself as the positive button's listener. When that button is pressed,
 * onClick reads the three values and hands them to the PickerListener given at construction.
 */
package com.ElroLix.Library.ActivityTimer.Views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.ElroLix.Library.ActivityTimer.LayoutResourceIds;
import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;

/**
 * Picks a countdown length in hours (0 to 24), minutes and seconds (0 to 59). Set hands the
 * picked values to the listener; cancel hands nothing.
 */
public class CountdownPickerDialog extends AlertDialog implements DialogInterface.OnClickListener
	{
	private final PickerListener listener;
	private final NumberPicker hourPicker, minutePicker, secondPicker;

	public CountdownPickerDialog(Context context, PickerListener listener, int hours, int minutes, int seconds)
		{
		super(context);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(LayoutResourceIds.time_picker_dialog, null);
		hourPicker = picker(view, ViewResourceIds.hour, 24, hours);
		minutePicker = picker(view, ViewResourceIds.minute, 59, minutes);
		secondPicker = picker(view, ViewResourceIds.second, 59, seconds);
		setView(view);
		setButton(BUTTON_POSITIVE, context.getString(StringResourceIds.date_time_set), this);
		// The cast picks the listener overload of setButton over the Message one; with no
		// listener, this button only closes the dialog.
		setButton(BUTTON_NEGATIVE, context.getString(StringResourceIds.date_time_cancel), (DialogInterface.OnClickListener) null);
		}

	private static NumberPicker picker(View view, int id, int max, int value)
		{
		NumberPicker picker = (NumberPicker) view.findViewById(id);
		picker.setMinValue(0);
		// The maximum is set before the value, so the value is not held to the picker's earlier
		// range.
		picker.setMaxValue(max);
		picker.setValue(value);
		return picker;
		}

	@Override
	public void onClick(DialogInterface dialog, int which)
		{
		// Clearing focus commits any number still being typed in a picker's field, so getValue
		// reads what the user entered.
		hourPicker.clearFocus();
		minutePicker.clearFocus();
		secondPicker.clearFocus();
		listener.onTimeChanged(hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
		}
	}
