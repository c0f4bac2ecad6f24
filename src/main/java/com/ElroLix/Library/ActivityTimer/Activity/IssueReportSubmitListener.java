/*
 * Checks and sends an issue report from a dialog. It takes the typed issue text, the device's
 * ANDROID_ID and a reply email, and passes them to sendIssueReport only while a network is
 * connected. The email comes from the spinner when emailList has entries, otherwise from the
 * free-text field, which must pass a format check. An invalid typed email keeps the dialog open;
 * every other path dismisses it, sent or not.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.data.TimerUtils;

final class IssueReportSubmitListener implements View.OnClickListener {
	final MainTimerActivity mainActivity;
	private final EditText issueEdit;
	private final ArrayList emailList;
	private final Spinner emailSpinner;
	private final TextView emailText;
	private final Dialog dialog;
	
	IssueReportSubmitListener(MainTimerActivity actv,
			EditText issueEdit,
			ArrayList emailList,
			Spinner emailSpinner,
			TextView emailText,
			Dialog dialog) {
		this.mainActivity = actv;
		this.issueEdit = issueEdit;
		this.emailList = emailList;
		this.emailSpinner = emailSpinner;
		this.emailText = emailText;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String issueText = this.issueEdit.getText().toString();
		String androidId = Settings.Secure.getString(this.mainActivity.getBaseContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String emailAddress;
		
		// When emailList has entries, the spinner's selection is used as is, with no format check.
		if (this.emailList.size() > 0) {
			emailAddress = this.emailSpinner.getSelectedItem().toString();
		} else {
			emailAddress = this.emailText.getText().toString();
			
			// An empty field is rejected, and so is text without word characters, then an @, then
			// a domain containing at least one dot.
			if ((emailAddress.length() == 0 ) || 
				(!emailAddress.matches("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))) {
				Toast.makeText(this.mainActivity.getBaseContext(),
						this.mainActivity.getString(StringResourceIds.InvalidEmailText),
						Toast.LENGTH_LONG).show();
				
				// Returning here skips the dismiss, so the user can correct the address in the
				// same dialog.
				return;
			}
		}
		
		// With no connection, only a toast is shown and the report is dropped; the dialog is still
		// dismissed below.
		if (TimerUtils.isNetworkConnected(this.mainActivity.getBaseContext())) {
			this.mainActivity.sendIssueReport(issueText, emailAddress, androidId);
		} else {
			Toast.makeText(this.mainActivity.getBaseContext(),
					this.mainActivity.getString(StringResourceIds.DataConnectionNotAvailable),
					Toast.LENGTH_LONG).show();
		}
		
		this.dialog.dismiss();
	}
}
