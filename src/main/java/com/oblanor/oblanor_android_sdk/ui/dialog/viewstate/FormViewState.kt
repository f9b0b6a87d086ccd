/*
 * Holds one immutable snapshot of the form's display state: loading, result and close flags, page
 * switches, the post model and any exception.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.viewstate

import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel

/**
 * Every field has a default, so FormViewState() is the idle state with all flags false and nothing
 * attached; copy() derives each later state.
 */
data class FormViewState(
    val isLoading: Boolean = false,
    val success: Boolean = false,
    val error: Boolean = false,
    val formSentAndShouldClose: Boolean = false,
    val feedbackPostModel: FeedbackPostModel? = null,
    val addPage: Boolean = false,
    val restPage: Boolean = false,
    val showExitPage: Boolean = false,
    val isLoadingAndSubNavigationHidden: Boolean = false,
    val closeForm: Boolean = false,
    val exception: Exception? = null
)
