/*
 * Holds only a private empty-string constant; it declares nothing else.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata;

public final class GetFormDataFromLocalDatabaseKt {
  private static final String EMPTY_STRING = "";
}
