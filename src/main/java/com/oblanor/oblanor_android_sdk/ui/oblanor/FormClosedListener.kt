/*
 * Handles the main form dialog closing by publishing the closed state, posting any returned
 * metrics and cancelling the shared collection job on the SDK scope, then clearing the open and
 * requested flags.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.launch

class FormClosedListener(
    private val oblanor: Oblanor,
    private val postMetrics: PostMetrics
) : (MainFormDialogFragment, FeedbackPostModel?, MetricsModel?, Exception?) -> Unit {
    override fun invoke(
        fragment: MainFormDialogFragment,
        feedbackPostModel: FeedbackPostModel?,
        metricsData: MetricsModel?,
        e: Exception?
    ) {
        // The work is launched rather than awaited, so the two flags below are cleared without
        // waiting for the state, post or cancel to finish.
        Oblanor.coroutineScope.launch {
            FormMetaDataBridge.setFormState(FormState.FormClosed)
            if (metricsData != null) {
                postMetrics(metricsData)
            }
            // Cancelled only after the closed state is set and metrics are posted; when no job
            // exists the safe call skips it.
            Oblanor.collectingJob?.cancel()
        }
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
    }
}
