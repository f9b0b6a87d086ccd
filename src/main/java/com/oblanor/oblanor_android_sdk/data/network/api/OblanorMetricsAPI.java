/*
 * Retrofit suspend call that POSTs a MetricsModel as the request body to a URL given by the
 * caller; the Response carries Unit, so only the status and headers are read.
 */
package com.oblanor.oblanor_android_sdk.data.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface OblanorMetricsAPI {
    @POST
    Object postMetrics(@Url String url, @Body MetricsModel metricsModel, Continuation<? super Response<Unit>> continuation);
}
