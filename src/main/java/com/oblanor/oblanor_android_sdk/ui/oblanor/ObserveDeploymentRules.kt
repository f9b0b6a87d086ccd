/*
 * Passes each deployment-rules response to a DeploymentRulesCollector built from the listener,
 * event name and proactive-rules flag.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState

internal suspend fun observeDeploymentRules(formStateListener: (FormState) -> Unit, oblanor: Oblanor, eventName: String, ignoreProactiveRules: Boolean) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.collect(
        DeploymentRulesCollector(formStateListener, oblanor, eventName, ignoreProactiveRules)
    )
}
