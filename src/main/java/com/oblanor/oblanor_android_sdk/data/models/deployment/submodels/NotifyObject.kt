/*
 * Holds notification message settings, with every field nullable and possibly absent.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class NotifyObject(
    val reply_to: String?,
    val message: String?,
    val add_feedback: Boolean?,
    val send: Boolean?,
    val subject: String?
)
