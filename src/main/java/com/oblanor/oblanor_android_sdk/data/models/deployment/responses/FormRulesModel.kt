/*
 * Holds one form rule that Gson reads from a deployment response; every field is nullable with a
 * null default, so absent keys stay null.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.google.gson.annotations.SerializedName
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel

/**
 * Only rule_id and webview get JSON names from SerializedName; all other keys must match the
 * property names exactly.
 */
data class FormRulesModel(
    @SerializedName("rule_id")
    val ruleId: String? = null,
    val formKey: String? = null,
    val percentage: String? = null,
    val trigger: String? = null,
    val session: Int? = null,
    val target: List<TargetModel>? = null,
    val date: DateModel? = null,
    val clock: ClockModel? = null,
    val events: List<String>? = null,
    @SerializedName("webview")
    val webView: Boolean? = null,
    val domain: String? = null
)
