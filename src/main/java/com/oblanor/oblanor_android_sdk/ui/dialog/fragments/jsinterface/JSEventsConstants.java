/*
 * Pairs each event name with a listener name. The four listener literals match the method names in
 * JSInterface exactly. OBLANOR_JS_OBJECT_NAME names the JavaScript object that holds those
 * callbacks.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments.jsinterface;

public final class JSEventsConstants {
  private JSEventsConstants() {}

  public static final JSEventsConstants INSTANCE = new JSEventsConstants();

  public static final String SENT = "oblanor_feedback_sent";
  /**
   * This and the other listener literals must stay identical to the JSInterface method names,
   * because JavaScript reaches each method by this exact text.
   */
  public static final String SENT_LISTENER = "formSentListener";
  public static final String LOADED = "oblanor_loaded";
  public static final String LOADED_LISTENER = "formLoadedListener";
  public static final String HIDDEN = "oblanor_hidden";
  public static final String HIDDEN_LISTENER = "formHiddenListener";
  public static final String REDIRECT = "oblanor_redirect";
  public static final String REDIRECT_LISTENER = "formRedirectListener";

  public static final String OBLANOR_JS_OBJECT_NAME = "OblanorSDK";
}
