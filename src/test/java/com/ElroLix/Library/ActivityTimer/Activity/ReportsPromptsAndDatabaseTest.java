/*
 * Checks the Report Issue form, the notice and rate prompts, crash posting, and the database's
 * creation and upgrade, each through a launched main screen. A fresh TimerService is started
 * before every test and its address is published in the timer.service system property, so posts()
 * records only what the app sent during that test; the property is cleared and the service stopped
 * afterwards. Prompt tests steer the app by editing shared preferences before each launch.
 * Database tests write an older-schema file under the app's database name before the app opens it.
 */
package com.ElroLix.Library.ActivityTimer.Activity;

import static com.ElroLix.Library.ActivityTimer.Activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ElroLix.Library.ActivityTimer.StringResourceIds;
import com.ElroLix.Library.ActivityTimer.ViewResourceIds;
import com.ElroLix.app.ActivityTimer.TimerActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.TimerService;

/** Report Issue, the prompts, crash reports and the database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsPromptsAndDatabaseTest {

	private TimerService service;

	@Before
	public void startService() throws Exception {
		// A new service per test keeps posts() empty at the start of each case, and the property
		// is in place before any launch() in the test body.
		service = new TimerService(0);
		System.setProperty("timer.service", service.url());
	}

	@After
	public void stopService() {
		// Clearing the property keeps a later test from being pointed at this stopped instance.
		System.clearProperty("timer.service");
		service.stop();
	}

	private static Dialog openIssueForm(TimerActivity main) {
		// Resetting first makes getLatestDialog return the form just opened, or null when the menu
		// item shows no form.
		ShadowDialog.reset();
		shadowOf(main).clickMenuItem(MainTimerActivity.REPORT_ISSUE);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void anIssueTypedWithAnAddressReachesTheService() {
		// The device ID is set so the post can be checked for it in the deviceuuid field.
		Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		TimerActivity main = launch();
		Dialog form = openIssueForm(main);
		// With no accounts on the device, the address spinner is hidden and the typed address is
		// used instead.
		assertEquals(View.GONE, form.findViewById(ViewResourceIds.SubmitIssue_EmailSpinner).getVisibility());
		((EditText) form.findViewById(ViewResourceIds.SubmitIssue_EmailEditText)).setText("me@example.com");
		((EditText) form.findViewById(ViewResourceIds.SubmitIssueEditText)).setText("The dial sticks & skips");
		// The text, ampersand included, must arrive unchanged in the issuetext field.
		form.findViewById(ViewResourceIds.SubmitIssue_SendButton).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(context().getString(StringResourceIds.IssueReportSent), ShadowToast.getTextOfLatestToast());
		// A sent report shows the toast and closes the form.
		assertFalse(form.isShowing());
		TimerService.Post post = service.posts().get(0);
		assertEquals("/User/TimerIssue", post.path);
		assertEquals("me@example.com", post.fields.get("email"));
		assertEquals("The dial sticks & skips", post.fields.get("issuetext"));
		assertEquals("device-7", post.fields.get("deviceuuid"));
	}

	@Test
	public void theIssueFormTakesTheAccountsAddressAndRefusesABadOne() {
		TimerActivity main = launch();
		Dialog form = openIssueForm(main);
		((EditText) form.findViewById(ViewResourceIds.SubmitIssue_EmailEditText)).setText("not an address");
		// An address that fails the check keeps the form open, shows the invalid-address toast and
		// posts nothing.
		form.findViewById(ViewResourceIds.SubmitIssue_SendButton).performClick();
		assertEquals(context().getString(StringResourceIds.InvalidEmailText), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		assertTrue(service.posts().isEmpty());
		form.findViewById(ViewResourceIds.SubmitIssue_CancelButton).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(form.isShowing());

		// Once the device has an account, a reopened form shows the spinner with that address
		// selected, and Send posts it without any typing.
		shadowOf(AccountManager.get(context())).addAccount(new Account("owner@example.org", "com.example"));
		form = openIssueForm(main);
		Spinner emails = form.findViewById(ViewResourceIds.SubmitIssue_EmailSpinner);
		assertEquals(View.VISIBLE, emails.getVisibility());
		assertEquals("owner@example.org", emails.getSelectedItem());
		form.findViewById(ViewResourceIds.SubmitIssue_SendButton).performClick();
		assertEquals("owner@example.org", service.posts().get(0).fields.get("email"));
	}

	@Test
	public void withNoNetworkTheMenuSaysSoAndOpensNoForm() {
		TimerActivity main = launch();
		// The network goes inactive only after launch; the menu item then shows the no-connection
		// toast and opens no dialog.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertNull(openIssueForm(main));
		assertEquals(context().getString(StringResourceIds.DataConnectionNotAvailable), ShadowToast.getTextOfLatestToast());
	}

	private static AlertDialog notice() {
		// Finds the notice among every dialog shown so far by its message text, since other
		// dialogs may be showing too, and returns null if none matches.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && context().getString(StringResourceIds.holo_details)
					.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void theNoticeShowsFromTheEleventhLaunchUntilAnswered() {
		// With RunCount at 9 the next launch is the tenth, which shows nothing, and the one after
		// it, the eleventh, shows the notice.
		prefs().edit().putInt("RunCount", 9).commit();
		launch();
		assertNull("not on the 10th", notice());
		TimerActivity main = launch();
		AlertDialog notice = notice();
		// Yes opens the listing address with a view intent and stops the notice on later launches.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent opened = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(context().getString(StringResourceIds.holo_listing), opened.getDataString());
		ShadowDialog.reset();
		launch();
		assertNull("Yes stops it", notice());

		// Setting HoloTimerNotice back to false brings the notice back, so No can be checked the
		// same way.
		prefs().edit().putBoolean("HoloTimerNotice", false).commit();
		launch();
		notice().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.reset();
		launch();
		assertNull("No stops it", notice());
	}

	private static SharedPreferences ratePrefs() {
		// Rate prompt state lives in its own preferences file, rate_me_maybe, apart from prefs().
		return context().getSharedPreferences("rate_me_maybe", 0);
	}

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	private static AlertDialog ratePrompt(TimerActivity main) {
		// The prompt is shown by a dialog fragment tagged rmmFragment; no fragment means no
		// prompt.
		DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rmmFragment");
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	private static TimerActivity launchReadyToRate() {
		// Nine earlier launches, a first launch eight days back and no last-prompt time make the
		// next launch meet both thresholds.
		ratePrefs().edit().putInt("PREF_TOTAL_LAUNCH_COUNT", 9)
				.putLong("PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH", System.currentTimeMillis() - 8 * DAY)
				.remove("PREF_TIME_OF_LAST_PROMPT").commit();
		return launch();
	}

	private static void installStore() {
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.example.store";
		store.activityInfo.name = "StoreActivity";
		// Registers an activity for the market details intent of this package, so the app finds a
		// store to send the user to.
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context().getPackageName())), store);
	}

	@Test
	public void theRatePromptNeedsAStoreAndItsThresholds() {
		// Without a store, meeting the thresholds alone shows no prompt.
		assertNull("no store, no prompt", ratePrompt(launchReadyToRate()));
		installStore();
		// Twenty launches over two days fails on days; eight days with five launches, set next,
		// fails on launches.
		ratePrefs().edit().putLong("PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH", System.currentTimeMillis() - 2 * DAY).putInt("PREF_TOTAL_LAUNCH_COUNT", 20).commit();
		assertNull("too few days", ratePrompt(launch()));
		ratePrefs().edit().putLong("PREF_TIME_OF_ABSOLUTE_FIRST_LAUNCH", System.currentTimeMillis() - 8 * DAY).putInt("PREF_TOTAL_LAUNCH_COUNT", 5).commit();
		assertNull("too few launches", ratePrompt(launch()));

		TimerActivity main = launchReadyToRate();
		AlertDialog prompt = ratePrompt(main);
		assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
		// The neutral button dismisses the prompt without setting the don't-show-again flag.
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse("not now leaves it", ratePrefs().getBoolean("PREF_DONT_SHOW_AGAIN", false));

		main = launchReadyToRate();
		// The positive button opens the store page for the app's package and sets the flag, so the
		// next ready launch shows nothing.
		ratePrompt(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.ElroLix.app.ActivityTimer", nextStarted(main).getDataString());
		assertTrue("rate stops it", ratePrefs().getBoolean("PREF_DONT_SHOW_AGAIN", false));
		assertNull(ratePrompt(launchReadyToRate()));

		// Clearing the flag allows one more prompt, to show that the negative button also sets it.
		ratePrefs().edit().putBoolean("PREF_DONT_SHOW_AGAIN", false).commit();
		ratePrompt(launchReadyToRate()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue("never stops it", ratePrefs().getBoolean("PREF_DONT_SHOW_AGAIN", false));
	}

	@Test
	public void anUncaughtExceptionIsPostedToTheExceptionService() throws Exception {
		launch();
		// An exception thrown on a thread of its own, with nothing catching it, must still reach
		// the service.
		Thread failing = new Thread(() -> {
			throw new IllegalStateException("the dial broke");
		});
		failing.start();
		// Joining waits until the thread has died, and the post is expected to be recorded by
		// then.
		failing.join();
		List<TimerService.Post> posts = service.posts();
		assertEquals("/Timer/SaveException", posts.get(0).path);
		// The posted stacktrace field carries the exception class and message.
		assertTrue(posts.get(0).fields.get("stacktrace").contains("IllegalStateException: the dial broke"));
	}

	@Test
	public void aFreshInstallHasVersion5AndTheSeededTimer() {
		// A first launch creates the database at version 5 with one seeded 10-minute system timer
		// and an empty log.
		launch();
		assertEquals(5, db().getVersion());
		assertArrayEquals(new String[] {"Activity Timer", "0", "10", "0", "1", "Dark", "Tri Color", "1", "Small"},
				row("select timername, timerhours, timerminutes, timerseconds, systemtimer, background_color, timer_color, showtime, namesize from timer"));
		assertEquals(0, count("timerlog"));
	}

	private static SQLiteDatabase oldDatabase(int version, String timerColumns) {
		// Writes straight to the app's database file, so the app's next open sees the old version
		// and upgrades it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("activitytimer"), null);
		// The older base timer table; timerColumns appends the extra columns a given version had,
		// beginning with a comma.
		old.execSQL("create table timer (_id integer primary key autoincrement, timername text not null, timerhours integer not null,"
				+ " timerminutes integer not null, timerseconds integer not null, timerorder integer not null, showtimername integer not null,"
				+ " showarrow integer not null, colortime integer not null, vibrate integer not null, timerdonesound text not null,"
				+ " colorchangesound text not null, timerplayingsound text not null, timertheme text not null, systemtimer integer not null"
				+ timerColumns + ")");
		// Each entry is name, systemtimer, colortime: the system Activity Timer with colortime 1
		// and Tea with 0, both 4 minutes long with order 1.
		for (Object[] timer : new Object[][] {{"Activity Timer", 1, 1}, {"Tea", 0, 0}}) {
			ContentValues values = new ContentValues();
			values.put("timername", (String) timer[0]);
			values.put("timerhours", 0);
			values.put("timerminutes", 4);
			values.put("timerseconds", 0);
			values.put("timerorder", 1);
			values.put("showtimername", 1);
			values.put("showarrow", 1);
			values.put("colortime", (Integer) timer[2]);
			values.put("vibrate", 0);
			values.put("timerdonesound", "");
			values.put("colorchangesound", "");
			values.put("timerplayingsound", "");
			values.put("timertheme", "Classic Timer");
			values.put("systemtimer", (Integer) timer[1]);
			old.insert("timer", null, values);
		}
		// The version is set last, and the caller closes the file before db() reopens it.
		old.setVersion(version);
		return old;
	}

	@Test
	public void version1And3DatabasesUpgradeWithTheirRowsKept() {
		// A version 1 file has no colour columns and no log table.
		oldDatabase(1, "").close();
		assertEquals(5, db().getVersion());
		// Colortime decides the new timer_color, 1 giving Tri Color and 0 giving Color Changing,
		// while every row gets Dark, showtime 1 and Small.
		assertArrayEquals(new String[] {"Activity Timer|Dark|Tri Color|1|Small", "Tea|Dark|Color Changing|1|Small"},
				row("select group_concat(timername || '|' || background_color || '|' || timer_color || '|' || showtime || '|' || namesize, ',') from timer")[0].split(","));
		// The upgrade creates an empty timerlog.
		assertEquals(0, count("timerlog"));

		// Deleting the file lets the version 3 case start from scratch.
		context().deleteDatabase("activitytimer");
		// Version 3 already had background_color and timer_color, plus a timerlog without the
		// duration and end columns.
		SQLiteDatabase three = oldDatabase(3, ", background_color text null, timer_color text null");
		ContentValues colours = new ContentValues();
		colours.put("background_color", "Light");
		colours.put("timer_color", "Red");
		three.update("timer", colours, null, null);
		three.execSQL("create table timerlog (_id integer primary key autoincrement, timername text not null, timerid integer not null, timerdate text not null)");
		ContentValues entry = new ContentValues();
		entry.put("timername", "Tea");
		entry.put("timerid", 2);
		entry.put("timerdate", "1/2/13 9:00 AM");
		three.insert("timerlog", null, entry);
		three.close();
		// Both timers survive, and the old log entry gains actualduration 00:00:00 and endtype --.
		assertEquals(5, db().getVersion());
		assertEquals(2, count("timer"));
		assertArrayEquals(new String[] {"Tea", "00:00:00", "--"}, row("select timername, actualduration, endtype from timerlog"));
		assertArrayEquals(new String[] {"1", "Small"}, row("select showtime, namesize from timer where timername = 'Tea'"));
		// The main screen starts on the upgraded system timer and shows its 4 minutes.
		TimerActivity main = launch();
		assertEquals("the upgraded app runs", 4, main.timerView.getMinutesLeft());
	}
}
