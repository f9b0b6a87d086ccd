/*
 * Holds one event's properties as nullable strings, even numeric-looking ones such as page_count
 * and form_completion_percentage.
 */
package com.oblanor.oblanor_android_sdk.data.models.metrics

data class EventProps(
    val active_page: String?,
    val event_trigger: String?,
    val form_completion_percentage: String?,
    val form_type: String?,
    val organisation_id: String?,
    val page_count: String?,
    val project_id: String?,
    val subdomain: String?,
    val trigger_method: String?
)
