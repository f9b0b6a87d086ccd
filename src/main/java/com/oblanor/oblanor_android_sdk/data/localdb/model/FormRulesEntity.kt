/*
 * Holds one rule record with optional percentage, target, date and clock conditions, plus a
 * creation time that is filled in when none is given.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.model

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * dateTimeRuleAdded defaults to the current local date-time taken at UTC offset, as epoch
 * milliseconds in a string; shownTimestamp alone is a var, so it can be set after construction.
 */
data class FormRulesEntity(
    val localId: String,
    val ruleId: String,
    val formKey: String,
    val percentage: String? = null,
    val trigger: String,
    val session: Int,
    val target: List<TargetModel>? = null,
    val date: DateModel? = null,
    val clock: ClockModel? = null,
    val isWebView: Boolean? = null,
    val dateTimeRuleAdded: String = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        .toString(),
    var shownTimestamp: String? = null,
    val events: List<String>,
    val domain: String
)
