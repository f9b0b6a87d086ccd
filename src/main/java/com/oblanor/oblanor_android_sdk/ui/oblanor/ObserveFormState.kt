/*
 * Passes each form state emitted by FormMetaDataBridge to the listener through a
 * FormStateForwarder.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge

// Collects the state of the form.
internal suspend fun observeFormState(formStateListener: (FormState) -> Unit) {
    FormMetaDataBridge.formStateSharedFlow.collect(FormStateForwarder(formStateListener))
}
