/*
 * Handles the end of a MainFormDialogFragment. It clears the form's open and requested flags on
 * the shared Oblanor, then launches a handler on Oblanor.coroutineScope: the error handler when an
 * exception is passed, otherwise the result handler, each given the metrics and postMetrics.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FormFragmentCallback(
    private val oblanor: Oblanor,
    private val scope: CoroutineScope,
    private val postMetrics: PostMetrics,
) : Function4<MainFormDialogFragment, FeedbackPostModel?, MetricsModel?, Exception?, Unit> {
    override fun invoke(
        mainFormDialogFragment: MainFormDialogFragment,
        model: FeedbackPostModel?,
        metricsModel: MetricsModel?,
        ex: Exception?,
    ) {
        // The flags are cleared before either launch, so they are already reset when either
        // handler starts.
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
        ex?.let {
            //handle error
            Oblanor.coroutineScope.launch { handleFormFragmentError(it, metricsModel, postMetrics) }
        } ?: run {
            //handle success
            Oblanor.coroutineScope.launch { handleFormFragmentResult(metricsModel, postMetrics) }
        }
    }
}
