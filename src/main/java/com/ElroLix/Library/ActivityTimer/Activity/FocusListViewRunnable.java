/*
 * Posted by ListBaseActivity after its content changes; it tells the list view that a focusable
 * view, the list itself, is now available to take focus.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

final class FocusListViewRunnable implements Runnable
{
    final ListBaseActivity listActivity;
    
    FocusListViewRunnable(ListBaseActivity listActivity)
    {
        this.listActivity = listActivity;
    }
    
    @Override
    public final void run()
    {
        this.listActivity.listView.focusableViewAvailable(this.listActivity.listView);
    }
}
