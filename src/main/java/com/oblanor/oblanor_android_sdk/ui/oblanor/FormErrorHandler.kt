/*
 * Reports a failed form. It sets an error state built from the exception message, cancels any
 * collecting job, and then posts the metrics if there are any.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal class FormErrorHandler(
    private val exception: Exception,
    private val metricsData: MetricsModel?,
    private val postMetrics: PostMetrics
) {
    suspend fun execute() {
        // The message is nullable, so a missing message becomes the text "null" through Kotlin's
        // toString on a null value.
        FormMetaDataBridge.setFormState(FormState.Error(exception.message.toString(), true))
        Oblanor.collectingJob?.cancel()
        metricsData?.let { postMetrics(it) }
    }
}
