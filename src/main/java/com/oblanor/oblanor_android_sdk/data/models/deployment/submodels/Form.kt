/*
 * Carries description, name and title strings, each nullable and null by default.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class Form(
    val description: String? = null,
    val name: String? = null,
    val title: String? = null
)
