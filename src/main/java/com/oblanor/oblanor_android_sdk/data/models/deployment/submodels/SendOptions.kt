/*
 * Carries optional send settings that Gson can map from JSON; each field defaults to null when not
 * given.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.submodels

import com.google.gson.annotations.SerializedName

data class SendOptions(
  @SerializedName("data")
  val data: List<Data>? = null,
  val domain: String? = null,
  val force_customer: Boolean? = null,
  val forceCustomerObject:ForceCustomer? = null,
  val target: String? = null,
  val token: String? = null
)
