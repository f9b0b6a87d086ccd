/*
 * Holds advanced form settings read by Gson; each field is nullable and defaults to null.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

import com.google.gson.annotations.SerializedName

/**
 * Only toggleDotView is renamed, from the JSON key toggleDotview; other keys, snake_case included,
 * must match property names.
 */
data class Advanced
    (
    val add_branding: Boolean? = null,
    val default_design: Any? = null,
    val return_feedback: Boolean? = null,
    val template_id: Int? = null,
    val template_name: Boolean? = null,
    val showProgressbar: Boolean? = null,
    val logMetrics: Boolean? = null,
    @SerializedName("toggleDotview")
    val toggleDotView: Boolean? = null,
    val hideSubNavigation: Boolean? = null,
    val hideNavigation: Boolean? = null,
    val lastPageAutoPost: Boolean? = null,
)
