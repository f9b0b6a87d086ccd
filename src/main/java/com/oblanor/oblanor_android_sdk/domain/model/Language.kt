package com.oblanor.oblanor_android_sdk.domain.model

/**
 * A language a form can be shown in; value is the translation key ("default_lang" for none).
 */
data class Language(
    val value: String?,
    val label: String?,
    val countrycode: String?,
)
