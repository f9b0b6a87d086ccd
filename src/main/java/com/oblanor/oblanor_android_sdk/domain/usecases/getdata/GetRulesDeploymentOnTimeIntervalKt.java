/*
 * Contains just one private constant, a log tag naming a source file.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata;

public final class GetRulesDeploymentOnTimeIntervalKt {
  private static final String TAG = "GetRulesDeploymentOnTimeInterval.kt";
}
