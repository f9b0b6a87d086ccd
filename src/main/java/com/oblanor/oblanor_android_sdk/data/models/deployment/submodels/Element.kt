/*
 * Groups index, label, icon, value and placeholder strings, each nullable and null by default.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class Element(
    val index: String? = null,
    val label: String? = null,
    val icon: String? = null,
    val value: String? = null,
    val placeholder: String? = null
)
