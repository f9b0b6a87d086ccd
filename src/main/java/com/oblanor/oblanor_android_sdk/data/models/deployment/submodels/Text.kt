/*
 * Holds optional strings for buttons, the last page, screen capture and skipping, plus a nested
 * Errors group.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

/**
 * Every field defaults to null, so any subset of values can be supplied.
 */
data class Text(
    val btnLastBackText: String? = null,
    val btnOpenText: String? = null,
    val btnSubmitText: String? = null,
    val lastPageHeaderText: String? = null,
    val lastPageTitle: String? = null,
    val restartButtonText: String? = null,
    val screenCaptureHint: String? = null,
    val screenCaptureSelected: String? = null,
    val screenCaptureText: String? = null,
    val screenCaptureTouchBtnText: String? = null,
    val screenshotCheckboxLabel: String? = null,
    val skipText: String? = null,
    val errors: Errors? = null
)
