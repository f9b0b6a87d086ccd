/*
 * Bundles optional input settings; each field defaults to null, so callers can name only the ones
 * they set.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

data class Properties(val element: Element? = null, val placeholder: Boolean? = null,
                      val required: Boolean? = null, val scale: Int? = null,
                      val show_as_buttons: Boolean? = null, val type: String? = null,
                      val legendModel:LegendModel? = null)
