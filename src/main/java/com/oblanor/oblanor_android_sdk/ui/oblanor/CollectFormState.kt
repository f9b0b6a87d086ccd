package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge

/**
 * Collects the form state property of the FormMetaDataBridge class
 */
internal suspend fun collectFormState() {
    // Form states are only logged here; nothing else reacts to them.
    FormMetaDataBridge.formStateSharedFlow.collect(FormStateLogger)
}
