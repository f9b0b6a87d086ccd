/*
 * Maps the stored rule record to the domain FormRules type.
 */
@file:JvmName("FormRulesEntityKt")

package com.oblanor.oblanor_android_sdk.data.localdb.model

import com.oblanor.oblanor_android_sdk.domain.model.FormRules

/**
 * Arguments are positional, so their order must follow FormRules's parameters; localId and
 * dateTimeRuleAdded are not carried over.
 */
fun FormRulesEntity.toDomain() = FormRules(
    ruleId,
    formKey,
    percentage,
    trigger,
    session,
    target,
    date,
    clock,
    isWebView,
    events,
    shownTimestamp,
    domain
)
