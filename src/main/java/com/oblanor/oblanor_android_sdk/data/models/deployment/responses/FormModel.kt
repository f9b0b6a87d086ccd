/*
 * Describes a form payload read by Gson, with every field nullable and defaulted so that absent
 * keys leave null.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ThemeCustom

/**
 * blockRules, blocks, pageMap and requiredMap stay as raw JSON trees; errors and surveyRules are
 * List<Any>, which Gson fills with generic maps, lists, strings and doubles; the JSON key
 * properties is bound to streamProperties.
 */
data class FormModel(
    val blockRules: JsonObject? = null,
    @SerializedName("blocks")
    val blocks: JsonObject? = null,
    val cip: String? = null,
    val errors: List<Any>? = null,
    val host: String? = null,
    val layout: List<Int>? = null,
    val pageMap: JsonObject? = null,
    @SerializedName("properties")
    val streamProperties: StreamProperties? = null,
    val requiredMap: JsonObject? = null,
    val sendOptions: SendOptions? = null,
    val surveyKey: String? = null,
    val surveyRules: List<Any>? = null,
    val text: String? = null,
    val theme: String? = null,
    val themeCustom: ThemeCustom? = null
)
