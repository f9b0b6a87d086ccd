/*
 * Pairs an optional event name with its optional event properties; both may be null.
 */
package com.oblanor.oblanor_android_sdk.data.models.metrics

data class Dextra(
    val eventName: String?,
    val eventProps: EventProps?
)
