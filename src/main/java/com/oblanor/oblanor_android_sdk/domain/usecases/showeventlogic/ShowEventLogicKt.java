/*
 * Holds two public lowercase tag strings and one private log tag, with no methods.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic;

public final class ShowEventLogicKt {
  public static final String ANDROID_TAG_LOWER_CASE = "android";
  public static final String PROACTIVE_TAG = "proactive";
  private static final String TAG = "ShowEventLogic.kt";
}
