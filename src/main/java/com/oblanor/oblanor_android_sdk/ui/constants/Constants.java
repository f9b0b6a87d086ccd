package com.oblanor.oblanor_android_sdk.ui.constants;

public final class Constants {
  private Constants() {}

  public static final Constants INSTANCE = new Constants();

  /**
   * Same literal as the view-model files' OBLANOR_ANDROID_SDK, but kept as a separate copy.
   */
  public static final String VERSION_METADATA_TAG_KEY = "Oblanor Android SDK";
  public static final String EMPTY_STRING = "";
}
