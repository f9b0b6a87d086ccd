package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource

/**
 * A null feedbackPostModel yields an Error result without attempting any post.
 */
internal suspend fun postDataPage(viewModel: MainFormDialogViewModel, currentPage: Int): ResponseSource<*> {
    logging(
        "MainFormDialogViewModel.kt",
        "Adding posting data job from page $currentPage..."
    )
    viewModel.apply {
        feedbackPostModel?.run {
            // run is inline, so this return exits postDataPage itself.
            return postFeedbackData(this, currentPage)
        } ?: run {
            logging(
                "MainFormDialogViewModel.kt",
                "FeedbackPost model is null. Error when posting page $currentPage..."
            )
            return ResponseSource.Error(Exception("FeedbackPostModel is null."))
        }
    }
}
