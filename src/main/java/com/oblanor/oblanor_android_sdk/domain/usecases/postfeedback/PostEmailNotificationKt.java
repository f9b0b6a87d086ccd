/*
 * Exposes exactly three public key strings and declares no methods.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback;

public final class PostEmailNotificationKt {
  public static final String SURVEY_KEY = "surveyKey";
  public static final String EMAIL = "email";
  public static final String FEEDBACK = "feedback";
}
