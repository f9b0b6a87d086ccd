/*
 * Publishes an error form state, then cancels form collection and clears isFormOpen but not
 * isFormRequested.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal class WebViewFormErrorCoroutine(
    private val exception: Exception,
    private val oblanor: Oblanor,
) {
    suspend operator fun invoke() {
        // A null message becomes the text "null".
        FormMetaDataBridge.setFormState(FormState.Error("${exception.message}", true))
        Oblanor.collectingJob?.cancel()
        oblanor.isFormOpen = false
    }
}
