/*
 * One feedback entry: an untyped label and value, tagged by a type string.
 */
package com.oblanor.oblanor_android_sdk.data.models.post

data class DataModel(
    val label: Any,
    val type: String,
    val value: Any
)
