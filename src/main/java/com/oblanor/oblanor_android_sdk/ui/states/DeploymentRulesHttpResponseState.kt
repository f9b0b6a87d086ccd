/*
 * Sealed outcomes of a deployment-rules HTTP request: loading, success, or an error carrying a
 * message.
 */
package com.oblanor.oblanor_android_sdk.ui.states

sealed class DeploymentRulesHttpResponseState {
    object Loading : DeploymentRulesHttpResponseState()
    object Success : DeploymentRulesHttpResponseState()
    data class Error(val message: String) : DeploymentRulesHttpResponseState()
}
