/*
 * Converts a FormModel response into a FormEntity for the local database.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity

/**
 * Arguments are positional, so their order must follow the FormEntity constructor; surveyKey is
 * passed twice, first with null turned into an empty string.
 */
fun FormModel.toEntity() = FormEntity(
    surveyKey.orEmpty(),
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
    themeCustom
)
