/*
 * Passes each deployment-rules response for one event to a DeploymentRulesCollector.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

/**
 * Collects the response state flow of getRulesDeploymentOnTimeInterval.
 */
internal suspend fun Oblanor.collectDeploymentRules(
    eventName: String,
    ignoreProactiveRules: Boolean
) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.collect(
        DeploymentRulesCollector(
            eventName,
            this,
            ignoreProactiveRules
        )
    )
}
