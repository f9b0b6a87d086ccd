/*
 * Holds a private integer constant of 50 and a log tag only.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments;

public final class MainFormDialogFragmentKt {
  private static final int FIFTY = 50;
  private static final String TAG = "MainFormDialogFragment.kt";
}
