/*
 * Base activity that hosts a ListView with id android.R.id.list and falls back to a default list
 * layout when none is set. onContentChanged looks the list up again on each content change,
 * attaches the empty view and item click listener, and queues a focus request. applyAdapter first
 * makes sure the list exists, then attaches the adapter.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class ListBaseActivity extends android.support.v4.app.FragmentActivity
{
	private Handler handler = new Handler();

	private ListAdapter adapter;
	ListView listView;

  private boolean listShown = false;
  private Runnable focusRunnable = new FocusListViewRunnable(this);

  private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

  protected static void onListItemClicked() {
		
  }

  /**
   * Setting the default list_content layout triggers onContentChanged, which fills listView.
   */
  private void ensureListView() {
  	if (this.listView == null) {
  		setContentView(android.R.layout.list_content);
  	}
  }
  
  public final void applyAdapter(ListAdapter listAdapter) {
  	synchronized(this) {
  		ensureListView();
  		
  		this.adapter = listAdapter;
  		
  		this.listView.setAdapter(listAdapter);
  	}
  }

  @Override
  public void onContentChanged() {
  	super.onContentChanged();
  	
  	View emptyView = findViewById(android.R.id.empty);
  	
  	this.listView = ((ListView) findViewById(android.R.id.list));
  	if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
  	}
  	
  	if (emptyView != null) {
  		listView.setEmptyView(emptyView);
  	}

  	listView.setOnItemClickListener(this.itemClickListener);
  	
  	// Skipped on the first content change. On later changes the stored adapter is attached again
  	// to the newly found list view.
  	if (listShown) {
  		applyAdapter(adapter);
  	}
  	
  	handler.post(focusRunnable);
  	
  	listShown = true;
  }

	@Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The list has to exist before the superclass restores view state.
		ensureListView();
        super.onRestoreInstanceState(savedInstanceState);
    }
}
