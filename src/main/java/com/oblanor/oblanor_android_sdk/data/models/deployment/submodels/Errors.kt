/*
 * Holds required, invalid_email and invalid_phone strings, each nullable and null by default.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class Errors(
    val required: String? = null,
    val invalid_email: String? = null,
    val invalid_phone: String? = null
)
