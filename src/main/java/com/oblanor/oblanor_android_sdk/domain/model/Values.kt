package com.oblanor.oblanor_android_sdk.domain.model

/**
 * An option of a block: value is its base-language label, label the one shown.
 */
data class Values(
    val id: String,
    val value: String,
    val label: String,
)
