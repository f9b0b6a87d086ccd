package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel

/**
 * Empty form action listener.
 *
 * It does not perform any operations when triggered.
 *
 * Parameters:
 * - `MainFormDialogFragment`: The fragment instance.
 * - `FeedbackPostModel?`: The feedback model.
 * - `MetricsModel?`: The metrics model.
 * - `Exception?`: An optional exception.
 */
internal object EmptyFormClosedListener : (MainFormDialogFragment, FeedbackPostModel?, MetricsModel?, Exception?) -> Unit {
    /**
     * Ignores all four arguments, so invoking it has no effect. It fits wherever a form-closed
     * listener is required but nothing should happen.
     */
    override fun invoke(fragment: MainFormDialogFragment, feedbackModel: FeedbackPostModel?, metricsModel: MetricsModel?, exception: Exception?) {

    }
}
