/*
 * Maps a FormRulesModel to the domain FormRules and to the database FormRulesEntity, replacing
 * nulls with defaults in both.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.domain.model.FormRules

/**
 * Arguments before domain are positional and must follow the FormRules constructor order;
 * percentage, target, date, clock and webView stay nullable.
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
 * localId is also filled from ruleId.
 */
fun FormRulesModel.toEntity() = FormRulesEntity(
    ruleId = ruleId ?: "",
    localId = ruleId ?: "",
    formKey = formKey ?: "",
    trigger = trigger ?: "",
    percentage = percentage,
    target = target,
    date = date,
    clock = clock,
    session = session ?: 0,
    events = events ?: emptyList(),
    isWebView = webView,
    domain = domain ?: ""
)
