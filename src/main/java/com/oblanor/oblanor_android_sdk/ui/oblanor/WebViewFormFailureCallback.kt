/*
 * Resets the web view form after a failure. Both flags clear at once, and collection stops either
 * way, directly or through WebViewFormFailureCoroutine.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewFormFailureCallback(
    private val oblanor: Oblanor,
    private val scope: CoroutineScope,
) : Function4<WebViewFragment, FeedbackPostModel?, MetricsModel?, Exception?, Unit> {
    override fun invoke(
        fragment: WebViewFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exOnFailure: Exception?,
    ) {
        //reset the form states
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
        // With an exception, publishing the error state and cancelling the job happen in a
        // coroutine launched on Oblanor.coroutineScope.
        exOnFailure?.let {
            Oblanor.coroutineScope.launch { WebViewFormFailureCoroutine(it)() }
        } ?: run {
            //no error: stop collecting form updates
            Oblanor.collectingJob?.cancel()
        }
    }
}
