/*
 * Stand-in for the rate-this-app prompt library, under the shrunk names MainTimerActivity drives.
 * It holds the prompt's texts, thresholds and preferences; MainTimerActivity decides when to show
 * it, and this answers the AlertDialogFragment's buttons: rate opens the app's store page and
 * stops the prompt, never stops it, not now and cancel leave it.
 */
package com.a.a;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.selbenor.alert.ConfirmDialogCallback;

public final class a implements ConfirmDialogCallback {

	/** The activity that shows the prompt. */
	public final FragmentActivity a;
	/** The prompt's own preferences. */
	public final SharedPreferences b;
	/** Title and message. */
	public String c, d;
	/** Rate, not now and never button texts. */
	public String e, f, g;
	/** Icon resource, 0 for none. */
	public int h;
	/** Launches and days before the first prompt, then between prompts. */
	public int i, j, k, l;
	/** Prompt even when no app store is installed. */
	public boolean m;

	public a(FragmentActivity activity) {
		a = activity;
		b = activity.getSharedPreferences("rate_me_maybe", 0);
	}

	private Intent storeIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName()));
	}

	/** Whether an app store that opens this app's page is installed. */
	public boolean f() {
		return !a.getPackageManager().queryIntentActivities(storeIntent(), 0).isEmpty();
	}

	/** The app's name. */
	public String e() {
		return a.getApplicationInfo().loadLabel(a.getPackageManager()).toString();
	}

	private void dontShowAgain() {
		b.edit().putBoolean("PREF_DONT_SHOW_AGAIN", true).commit();
	}

	@Override
	public void onPositiveClick() {
		a.startActivity(storeIntent());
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
