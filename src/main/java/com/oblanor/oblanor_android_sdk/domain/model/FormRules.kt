package com.oblanor.oblanor_android_sdk.domain.model

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel

/**
 * One deployment rule: which form shows on which events, and under which conditions.
 */
data class FormRules(
    val ruleId: String,
    val formKey: String,
    val percentage: String?,
    val trigger: String,
    val session: Int,
    val target: List<TargetModel>?,
    val date: DateModel?,
    val clock: ClockModel?,
    val isWebView: Boolean?,
    val events: List<String>,
    val shownTimestamp: String? = null,
    val domain: String,
)
