/*
 * Holds only private constants: type names, map keys, display labels, separators and a delay. This
 * class declares no methods that use them.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel;

public final class MainFormDialogViewModelKt {
  private static final String TAG = "MainFormDialogViewModel.kt";
  private static final String CATEGORY_TYPE = "category";
  private static final String SECTION_BREAK = "section_break";
  private static final String ID = "id";
  private static final String EXTRA = "extra";
  private static final String CUSTOMER = "customer";
  private static final String FEEDBACK_TRIGGER_LABEL = "Feedback trigger";
  private static final String APP_NAME = "App name";
  private static final String SURVEY_ID_LABEL = "Survey ID";
  private static final String SURVEY = "Survey";
  private static final String MOBILE_IMAGE_TYPE = "mobile_image";
  /**
   * SDK_VERSION and OBLANOR_ANDROID_SDK appear with the same values in WebViewViewModelKt, so a
   * change must be made in both files to keep them equal.
   */
  private static final String SDK_VERSION = "SDK version";
  private static final String OBLANOR_ANDROID_SDK = "Oblanor Android SDK";
  private static final String NAME = "name";
  private static final String USER_AGENT_LABEL = "User Agent";
  private static final String VIEW_PORT_LABEL = "Viewport";
  private static final String USER_AGENT_TYPE = "agent";
  private static final String VIEW_PORT_TYPE = "viewport";
  private static final String EMPTY_STRING = "";
  private static final String UNDER_SCORE = "_";
  /**
   * Declared as a long, 250L; the code states no unit.
   */
  private static final long AUTO_ADD_PAGE_DELAY = 250L;
}
