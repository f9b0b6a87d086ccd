/*
 * Gson response shape: a code, the server_side flag bound to serverSide, and the list of rule
 * models.
 */
package com.oblanor.oblanor_android_sdk.data.models.deployment.responses

import com.google.gson.annotations.SerializedName

data class DeploymentModel(
    val code: Int,
    @SerializedName("server_side")
    val serverSide: Boolean,
    val deployment: List<FormRulesModel>
)
