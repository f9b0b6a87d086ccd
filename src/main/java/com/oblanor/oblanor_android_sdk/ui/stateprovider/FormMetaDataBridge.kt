/*
 * Process-wide singleton that keeps client-supplied and SDK-internal metadata in two separate
 * lists and relays form states to collectors through a shared flow. The internal list only grows,
 * through setFlutterPluginVersion.
 */
package com.oblanor.oblanor_android_sdk.ui.stateprovider

import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object FormMetaDataBridge {
    private val clientMetadataList: ArrayList<ExtraDataModel> = arrayListOf()
    private val internalMetadataList: ArrayList<ExtraDataModel> = arrayListOf()
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a state emitted with no subscriber is dropped.
     */
    private val formStateMutableSharedFlow = MutableSharedFlow<FormState>()
    val formStateSharedFlow: SharedFlow<FormState> = formStateMutableSharedFlow.asSharedFlow()
    fun getMetaData(): List<ExtraDataModel> {
        return clientMetadataList
    }

    fun getInternalMetadata(): List<ExtraDataModel> {
        return internalMetadataList
    }

    /**
     * Duplicate keys stay as separate entries, and removeData later drops all of them.
     */
    fun setMetaData(key: String, value: String) {
        clientMetadataList.add(ExtraDataModel(key, value))
    }

    fun removeData(key: String) {
        clientMetadataList.removeAll { it.key == key }
    }

    fun removeAllData() {
        clientMetadataList.clear()
    }

    fun setFlutterPluginVersion(version: String) {
        internalMetadataList.add(ExtraDataModel("Flutter plugin version", version))
    }

    suspend fun setFormState(formState: FormState) {
        formStateMutableSharedFlow.emit(formState)
    }
}
