/*
 * Describes one deployment rule: a form key, trigger, session number and event list, plus optional
 * percentage, target, date and clock settings.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

import com.google.gson.annotations.SerializedName

data class DeploymentRulesModel(
    @SerializedName("rule_id")
    val ruleId: String,
    val formKey: String,
    val percentage: String? = null,
    val trigger: String,
    val session: Int,
    val target: List<TargetModel>? = null,
    val date: DateModel? = null,
    val clock: ClockModel? = null,
    val events: List<String>
)
