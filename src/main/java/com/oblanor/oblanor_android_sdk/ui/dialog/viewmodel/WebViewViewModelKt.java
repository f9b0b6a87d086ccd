/*
 * Holds a private log tag and two label strings also declared, with equal values, in
 * MainFormDialogViewModelKt.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel;

public final class WebViewViewModelKt {
  private static final String TAG = "WebViewViewModel.kt";

  private static final String SDK_VERSION = "SDK version";
  private static final String OBLANOR_ANDROID_SDK = "Oblanor Android SDK";
}
