/*
 * Stand-in for the rate-this-app prompt library that MainTimerActivity drives. It holds the
 * prompt's texts, thresholds and preferences; MainTimerActivity decides when to show it, and this
 * answers the AlertDialogFragment's buttons: rate opens the app's store page and stops the prompt,
 * never stops it, not now and cancel leave it.
 */
package ratememaybe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.selbenor.alert.ConfirmDialogCallback;

public final class RateMeMaybe implements ConfirmDialogCallback {

	/** The activity that shows the prompt. */
	public final FragmentActivity activity;
	/** The prompt's own preferences. */
	public final SharedPreferences preferences;
	/** Title and message. */
	public String dialogTitle, dialogMessage;
	/** Rate, not now and never button texts. */
	public String positiveText, neutralText, negativeText;
	/** Icon resource, 0 for none. */
	public int iconResId;
	/** Launches and days before the first prompt, then between prompts. */
	public int minLaunchesUntilInitialPrompt, minDaysUntilInitialPrompt, minLaunchesUntilNextPrompt, minDaysUntilNextPrompt;
	/** Prompt even when no app store is installed. */
	public boolean runWithoutPlayStore;

	public RateMeMaybe(FragmentActivity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences("rate_me_maybe", 0);
	}

	private Intent storeIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
	}

	/** Whether an app store that opens this app's page is installed. */
	public boolean isPlayStoreInstalled() {
		return !activity.getPackageManager().queryIntentActivities(storeIntent(), 0).isEmpty();
	}

	/** The app's name. */
	public String getApplicationName() {
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}

	private void dontShowAgain() {
		preferences.edit().putBoolean("PREF_DONT_SHOW_AGAIN", true).commit();
	}

	@Override
	public void onPositiveClick() {
		activity.startActivity(storeIntent());
		dontShowAgain();
	}

	@Override
	public void onNeutralClick() {
	}

	@Override
	public void onNegativeClick() {
		dontShowAgain();
	}

	@Override
	public void onCancelled() {
	}
}
