/*
 * Collects FormMetaDataBridge's shared form-state flow and forwards each emitted FormState to the
 * listener through FormStateForwarder, suspending while collection runs.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge

internal class FormStateCollector(private val formStateListener: (FormState) -> Unit) {

    suspend fun run() {
        FormMetaDataBridge.formStateSharedFlow.collect(FormStateForwarder(formStateListener))
    }
}
