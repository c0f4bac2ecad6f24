/*
 * A DialogFragment that shows a configurable three-button alert and forwards each button press or
 * cancellation to a ConfirmDialogCallback. The caller fills it through configure(), and the
 * framework then builds the dialog in onCreateDialog with this fragment as both click and cancel
 * listener. The fragment retains its instance, so the configured fields, which are never written
 * to the Bundle, survive a configuration change.
 */
package com.selbenor.alert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class AlertDialogFragment extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener 
{
  private int iconResId;
  private String message;
  private String negativeText;
  private String neutralText;
  private String positiveText;
  private ConfirmDialogCallback listener;
  private String title;

  /**
   * Must run before onCreateDialog builds the dialog. The values live only in these fields, and listener must
   * be non-null before any click or cancel.
   */
  public final void configure(int resId, String title, String message, String sPositive, String sNeutral, String sNegative, ConfirmDialogCallback listener)
  {
    iconResId = resId;
    this.title = title;
    this.message = message;
    positiveText = sPositive;
    neutralText = sNeutral;
    negativeText = sNegative;
    this.listener = listener;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    // Without retention a recreated fragment would come back with empty fields and a null
    // listener, because configure() values are held only in memory.
    setRetainInstance(true);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) 
  {
	  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	  // Zero means no icon, so passing 0 to configure() leaves the icon out.
	  if (iconResId != 0) 
	  {
		  builder.setIcon(iconResId);
	  }
	  builder.setTitle(title);
	  builder.setMessage(message);
	  // All three buttons route to onClick below, which tells them apart by its which argument.
	  builder.setPositiveButton(positiveText, this);
	  builder.setNeutralButton(neutralText, this);
	  builder.setNegativeButton(negativeText, this);
	  builder.setOnCancelListener(this);
	  return builder.create();
  }

  @Override
  public final void onDestroyView() 
  {
    Dialog dialog = getDialog();
    // Keep a retained dialog from being dismissed when its view is destroyed
    if (dialog != null && getRetainInstance())
    {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    // Reached when the dialog is cancelled instead of answered with a button, such as by the back
    // key.
    listener.onCancelled();
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
	  // Any other value is ignored.
	  switch (which)
	  {
	  	case DialogInterface.BUTTON_POSITIVE:
	  		listener.onPositiveClick();
	  		break;
	  	case DialogInterface.BUTTON_NEGATIVE:
	  		listener.onNegativeClick();
	  		break;
	  	case DialogInterface.BUTTON_NEUTRAL:
	  		listener.onNeutralClick();
	  		break;
	  }
  }
}
