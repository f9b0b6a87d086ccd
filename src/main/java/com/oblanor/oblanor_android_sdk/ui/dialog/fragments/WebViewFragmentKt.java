/*
 * Declares a private int of 50 and a private log tag, nothing else.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments;

public final class WebViewFragmentKt {
  private static final int FIFTY = 50;
  private static final String TAG = "WebViewFragment.kt";
}
