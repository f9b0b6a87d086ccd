/*
 * Resets state when the web view form closes: it cancels Oblanor.collectingJob if one is set and
 * clears both form flags on oblanor.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment

/**
 * All four arguments are ignored, so the reset is the same with or without an exception.
 */
internal class WebViewFormCloseCallback(private val oblanor: Oblanor) : Function4<WebViewFragment, FeedbackPostModel?, MetricsModel?, Exception?, Unit> {
    override fun invoke(
        fragment: WebViewFragment,
        response: FeedbackPostModel?,
        metrics: MetricsModel?,
        exOnClose: Exception?,
    ) {
        //stop collecting form updates
        Oblanor.collectingJob?.cancel()
        //reset all request states
        oblanor.isFormOpen = false
        oblanor.isFormRequested = false
    }
}
