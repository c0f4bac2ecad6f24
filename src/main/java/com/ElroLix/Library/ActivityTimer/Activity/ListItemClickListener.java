/*
 * Forwards item clicks on ListBaseActivity's list to its static onListItemClicked hook. The hook
 * takes no arguments, so position and id are not passed on.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListBaseActivity listActivity;
    
    ListItemClickListener(ListBaseActivity actv)
    {
        this.listActivity = actv;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	ListBaseActivity.onListItemClicked();
    }
}
