package com.oblanor.oblanor_android_sdk.ui.dialog.fragments.jsinterface;

/** Callbacks that the form's JavaScript invokes from inside the WebView. */
public interface JSInterface {
  /**
   * Since API 17, only annotated methods are reachable from script. Calls arrive on a WebView
   * background thread.
   */
  @android.webkit.JavascriptInterface
  void formLoadedListener(String content);

  @android.webkit.JavascriptInterface
  void formHiddenListener(String content);

  @android.webkit.JavascriptInterface
  void formSentListener(String content);

  @android.webkit.JavascriptInterface
  void formRedirectListener(String content);
}
