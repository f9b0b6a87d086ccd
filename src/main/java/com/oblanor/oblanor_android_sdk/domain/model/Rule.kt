package com.oblanor.oblanor_android_sdk.domain.model

/**
 * One block rule: when the condition's operator holds for elements, action applies to targets.
 */
data class Rule(
    val id: String,
    val action: String,
    val targets: List<String>,
    val operator: String,
    val elements: List<String>,
)
