/*
 * Result of reading a form: a parsed FormModel, a form reported as not found, or an error carrying
 * its exception.
 */
package com.oblanor.oblanor_android_sdk.data.network.deserializer

import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.FormModel

sealed class FormResponseEvent {
    data class FormExists(val formModel: FormModel): FormResponseEvent()
    object FormDoesNotExist: FormResponseEvent()
    data class Error(val exception: Exception): FormResponseEvent()
}
