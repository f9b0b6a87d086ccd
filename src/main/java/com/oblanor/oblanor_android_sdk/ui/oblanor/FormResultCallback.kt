package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the open and requested flags at once, before the state update, which runs later on the
 * shared Oblanor scope.
 */
internal class FormResultCallback(
    private val oblanor: Oblanor,
    private val scope: CoroutineScope,
    private val postMetrics: PostMetrics,
) : (MainFormDialogFragment, FeedbackPostModel?, MetricsModel?, Exception?) -> Unit {

    override fun invoke(
        fragment: MainFormDialogFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exception: Exception?,
    ) {
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false

        // An exception reports an error state; without one the form counts as canceled.
        if (exception != null) {
            Oblanor.coroutineScope.launch {
                FormErrorHandler(exception, metrics, postMetrics).execute()
            }
            // Returning here keeps an errored form from also being reported as canceled.
            return
        }

        Oblanor.coroutineScope.launch {
            FormCanceledHandler(metrics, postMetrics).execute()
        }
    }
}
