/*
 * Publishes an Error form state carrying the exception message and true, then cancels
 * Oblanor.collectingJob; it changes no form flags.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal class WebViewFormFailureCoroutine(private val exception: Exception) {
    suspend operator fun invoke() {
        FormMetaDataBridge.setFormState(FormState.Error("${exception.message}", true))
        Oblanor.collectingJob?.cancel()
    }
}
