/*
 * Converts a stored form entity into the domain Form, keeping every field except localID.
 */
@file:JvmName("FormEntityKt")

package com.oblanor.oblanor_android_sdk.data.localdb.model

import com.oblanor.oblanor_android_sdk.domain.model.Form

/**
 * Arguments are positional, so their order must follow the order of the Form constructor's
 * parameters.
 */
fun FormEntity.toDomain() = Form(
    blockRules,
    blocks,
    cip,
    errors,
    host,
    layout,
    pageMap,
    streamProperties,
    requiredMap,
    sendOptions,
    surveyKey,
    text,
    theme,
    themeCustom,
    dateTimeFormAdded
)
