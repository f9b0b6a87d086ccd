/*
 * Acts as the dialog's closing callback. It starts FormClosedHandler on the shared Oblanor scope
 * with the reported metrics, then resets the form flags on the calling thread.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import kotlinx.coroutines.launch

internal class FormClosedCallback(
    private val oblanor: Oblanor,
    private val postMetrics: PostMetrics
) : (MainFormDialogFragment, FeedbackPostModel?, MetricsModel?, Exception?) -> Unit {

    /**
     * The fragment, response and exception arguments are never read, so every call is handled as a
     * normal close.
     */
    override fun invoke(
        fragment: MainFormDialogFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exception: Exception?,
    ) {
        Oblanor.coroutineScope.launch {
            FormClosedHandler(metrics, postMetrics).execute()
        }
        // The flags are cleared right after launch, without waiting for the launched handler to
        // run or finish.
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
    }
}
