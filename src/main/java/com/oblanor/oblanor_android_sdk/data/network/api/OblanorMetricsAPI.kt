package com.oblanor.oblanor_android_sdk.data.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel

import retrofit2.Response

interface OblanorMetricsAPI {
    /**
     * Response<Unit> keeps the status and headers and discards the body.
     */
    @POST
    suspend fun postMetrics(@Url url: String, @Body metricsModel: MetricsModel): Response<Unit>
}
