/*
 * Pairs non-null input text with a flag marking required text that is empty.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

internal data class SingleInputData(
    val text:String,
    val isTextRequiredAndItsNullOrEmpty:Boolean
)
