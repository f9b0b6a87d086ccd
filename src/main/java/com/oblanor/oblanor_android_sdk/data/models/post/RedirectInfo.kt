/*
 * Redirect details for a form event; only redirectInfoError may be null.
 */
package com.oblanor.oblanor_android_sdk.data.models.post

data class RedirectInfo(
    val event: String,
    val formKey: String,
    val formName: String,
    val triggerMethod: String,
    val url: String,
    val redirectInfoError: String?
)
