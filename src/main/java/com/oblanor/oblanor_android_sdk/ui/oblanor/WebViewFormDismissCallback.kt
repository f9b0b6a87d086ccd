/*
 * Resets state when the web view form is dismissed: it cancels Oblanor.collectingJob if one is set
 * and clears both form flags on oblanor.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment

internal class WebViewFormDismissCallback(private val oblanor: Oblanor) : Function4<WebViewFragment, FeedbackPostModel?, MetricsModel?, Exception?, Unit> {
    /**
     * The exception and the other arguments are ignored, so every call resets the same way.
     */
    override fun invoke(
        fragment: WebViewFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exOnDismiss: Exception?,
    ) {
        //invoked when the webview form is dismissed
        Oblanor.collectingJob?.cancel()
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
    }
}
