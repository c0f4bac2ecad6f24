/*
 * Stand-in for the support library's dialog fragment, under the shrunk names AlertDialogFragment
 * calls. Hands on to android.app.DialogFragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class h extends DialogFragment {

	/** onCreate. */
	public void a(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		a(savedInstanceState);
	}

	/** Builds the dialog. */
	public Dialog c() {
		return super.onCreateDialog(null);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return c();
	}

	/**
	 * The framework's DialogFragment takes over the dialog's cancel listener and refuses a dialog
	 * that has one; the fragment's own onCancel still reaches the subclass.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (getDialog() != null) {
			getDialog().setOnCancelListener(null);
		}
		super.onActivityCreated(savedInstanceState);
	}

	/** onDestroyView. */
	public void f() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroyView() {
		f();
	}

	/** The dialog shown. */
	public final Dialog a() {
		return getDialog();
	}

	/** The activity it is attached to. */
	public final Activity i() {
		return getActivity();
	}

	/** Keeps the instance over configuration changes. */
	public final void o() {
		setRetainInstance(true);
	}

	/** Whether the instance is kept over configuration changes. */
	public final boolean p() {
		return getRetainInstance();
	}

	/** Shows the dialog under this tag. */
	public final void a(FragmentManager manager, String tag) {
		show(manager.manager, tag);
	}
}
