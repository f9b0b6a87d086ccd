/*
 * Receives the web view form's result and picks one of two resets depending on whether an
 * exception came with it.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WebViewFormErrorCallback(
    private val scope: CoroutineScope,
    private val oblanor: Oblanor,
) : Function4<WebViewFragment, FeedbackPostModel?, MetricsModel?, Exception?, Unit> {
    override fun invoke(
        fragment: WebViewFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exOnError: Exception?,
    ) {
        // With an exception, the reset runs in a coroutine on Oblanor.coroutineScope through
        // WebViewFormErrorCoroutine, which leaves isFormRequested set. Without one, collection
        // stops and both flags clear at once.
        exOnError?.let {
            Oblanor.coroutineScope.launch {
                WebViewFormErrorCoroutine(it, oblanor)()
            }
        } ?: run {
            //no error: stop collecting form updates
            Oblanor.collectingJob?.cancel()
            //reset the form states
            oblanor.isFormOpen = false
            oblanor.isFormRequested = false
        }
    }
}
