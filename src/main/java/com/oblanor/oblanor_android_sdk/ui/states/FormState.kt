/*
 * Form lifecycle states as a sealed hierarchy, so a when over them can be exhaustive; states
 * without data are singleton objects, and the others carry that event's data.
 */
package com.oblanor.oblanor_android_sdk.ui.states

import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.models.post.RedirectInfo
import com.oblanor.oblanor_android_sdk.domain.events.Reason

sealed class FormState {
    /**
     * isLoading is mutable, so one Loading instance can be toggled in place.
     */
    data class Loading(var isLoading: Boolean) : FormState()
    object FormOpened : FormState()
    data class FormSent(val feedbackPostModel: FeedbackPostModel?) : FormState()
    object FormCanceled : FormState()
    object FormClosed : FormState()
    data class Error(val message: String, val hasErrors: Boolean) : FormState()
    data class HasNotBeenShown(val reason: Reason) : FormState()
    data class Redirected(val redirectInfo: RedirectInfo?) : FormState()
}
