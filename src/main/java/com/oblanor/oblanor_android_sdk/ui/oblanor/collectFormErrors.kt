/*
 * Collects the form-state flow and hands only error states to onError, suspending until the flow
 * ends or the caller is cancelled.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState

suspend fun collectFormErrors(
    onError: (FormState.Error) -> Unit
) {
    FormMetaDataBridge.formStateSharedFlow.collect { event ->
        if (event is FormState.Error) {
            onError(event)
        }
    }
}
