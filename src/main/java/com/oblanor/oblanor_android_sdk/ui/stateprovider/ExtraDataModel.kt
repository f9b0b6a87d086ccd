/*
 * One key/value string pair of form metadata, as stored by FormMetaDataBridge.
 */
package com.oblanor.oblanor_android_sdk.ui.stateprovider

data class ExtraDataModel(val key: String, val value: String)
