/*
 * Opens the edit screen with an empty bundle, so no timer id is passed. It uses request code 2,
 * which MyTimersActivity.onActivityResult answers by reloading the timer list.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddTimerClickListener implements View.OnClickListener {
	final MyTimersActivity activity;
			
	AddTimerClickListener(MyTimersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent addTimer = new Intent();  
		Bundle addTimerBundle=new Bundle();
		addTimer.setClass(activity,EditTimerActivity.class);
		addTimer.putExtras(addTimerBundle);
		activity.startActivityForResult(addTimer, 2);
	}

}
