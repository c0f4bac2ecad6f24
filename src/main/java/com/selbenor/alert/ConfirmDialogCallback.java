package com.selbenor.alert;

/**
 * Told which of AlertDialogFragment's three buttons was pressed, or that it was cancelled.
 */
public interface ConfirmDialogCallback 
{
  void onPositiveClick();

  void onNeutralClick();

  void onNegativeClick();

  void onCancelled();
}
