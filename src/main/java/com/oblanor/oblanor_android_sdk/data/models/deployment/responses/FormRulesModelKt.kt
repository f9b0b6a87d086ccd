package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.domain.model.FormRules

/**
 * Null strings become empty, a null session becomes 0 and null events an empty list; the rest stay
 * nullable.
 */
fun FormRulesModel.toDomain() = FormRules(
    ruleId.orEmpty(),
    formKey.orEmpty(),
    percentage,
    trigger.orEmpty(),
    session?: 0,
    target,
    date,
    clock,
    webView,
    events ?: emptyList(),
    domain =  domain.orEmpty()
)

/**
 * pageID is also filled from ruleId, and session is stored as frequency.
 */
fun FormRulesModel.toEntity() = FormRulesEntity(
    ruleId = ruleId ?: "",
    pageID = ruleId ?: "",
    formKey = formKey ?: "",
    trigger = trigger ?: "",
    displayPercentage = percentage,
    target = target,
    date = date,
    clock = clock,
    frequency = session ?: 0,
    events = events ?: emptyList(),
    webView = webView,
    domain = domain ?: ""
)
