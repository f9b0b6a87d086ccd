package com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics;

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper;

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel;
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class PostMetrics {
  /**
   * Adds no logic. The request goes straight to the AuthorizationHelper service, which is looked up
   * again on every call.
   */
  public final Object invoke(
      MetricsModel request, Continuation<? super ResponseSource<Unit>> continuation) {
    return AuthorizationHelper.Companion.postDataService().postMetricsData(request, continuation);
  }
}
