/*
 * Opens the editor for the bound row when its name text is tapped; TimerLengthClickListener does
 * the same for the length text.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;

final class TimerNameClickListener implements View.OnClickListener {
    private final int position;
    final TimerListAdapter adapter;
    
    TimerNameClickListener(TimerListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.adapter.timersActivity.editTimer(this.position);
    }
}
