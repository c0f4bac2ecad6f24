/*
 * Stand-in for the support library's fragment activity, under the shrunk name the app's code
 * calls (ListBaseActivity's base). Hands on to android.app.Activity and its FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class l extends Activity {

	/** The activity's fragment manager. */
	public final FragmentManager d() {
		return new FragmentManager(getFragmentManager());
	}
}
