/*
 * Pairs a non-null string with a flag marking a required but empty value.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel

internal data class StringData(
   val string:String,
   val isStringRequiredAndItsEmptyOrNull:Boolean
)
