/*
 * Collects the shared deployment-rules response state flow for one event, handing each state to a
 * new DeploymentRulesCollector; run returns only when that collection ends or is cancelled.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal class DeploymentRulesStateCollector(private val formStateListener: (FormState) -> Unit, private val oblanor: Oblanor, private val eventName: String, private val ignoreProactiveRules :  Boolean) {
    suspend fun run() {
        Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.collect(DeploymentRulesCollector(formStateListener, oblanor, eventName, ignoreProactiveRules))
    }
}
