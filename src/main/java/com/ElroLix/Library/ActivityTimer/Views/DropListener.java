package com.ElroLix.Library.ActivityTimer.Views;

/**
 * Told when a TouchListView row dragged from one position is let go over another.
 */
public interface DropListener
	{
	void onDrop(int from, int to);
	}
