/*
 * Pairs a nullable label with a nullable value, both null by default.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class ForceCustomer(
    val label: String? = null,
    val value: String? = null
)
