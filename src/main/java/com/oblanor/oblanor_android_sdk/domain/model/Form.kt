package com.oblanor.oblanor_android_sdk.domain.model

import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ThemeCustom

/**
 * A stored form (FormEntity.toDomain()); dateTimeFormAdded is epoch milliseconds as text.
 */
data class Form(
    val blockRules: JsonObject?,
    val blocks: JsonObject?,
    val cip: String?,
    val errors: List<Any>?,
    val host: String?,
    val layout: List<Int>?,
    val pageMap: JsonObject?,
    val streamProperties: StreamProperties?,
    val requiredMap: JsonObject?,
    val sendOptions: SendOptions?,
    val surveyKey: String?,
    val text: String?,
    val theme: String?,
    val themeCustom: ThemeCustom?,
    val dateTimeFormAdded: String?,
)
