/*
 * Holds only a private constant whose value is the string "email".
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.validations;

public final class ValidateEmailKt {
  private static final String EMAIL = "email";
}
