/*
 * Records a canceled form: it sets the shared form state to canceled, stops any running collecting
 * job, and then posts the metrics.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal class FormCanceledHandler(
    private val metricsData: MetricsModel?,
    private val postMetrics: PostMetrics
) {
    suspend fun execute() {
        FormMetaDataBridge.setFormState(FormState.FormCanceled)
        Oblanor.collectingJob?.cancel()
        // A null metrics model skips posting, but the state change and job cancellation above have
        // already taken effect.
        metricsData?.let { postMetrics(it) }
    }
}
