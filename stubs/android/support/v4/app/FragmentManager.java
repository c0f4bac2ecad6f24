/*
 * Stand-in for the support library's fragment manager as l.d() gives it: a(tag) finds a
 * fragment by tag. Hands on to android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.Fragment;

public final class FragmentManager {

	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** The fragment added under this tag, or null. */
	public Fragment a(String tag) {
		return manager.findFragmentByTag(tag);
	}
}
