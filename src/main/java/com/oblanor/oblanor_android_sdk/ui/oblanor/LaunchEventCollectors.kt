/*
 * Starts deployment-rules and form-state collection in separate coroutines on Oblanor.main so
 * neither suspending collect blocks the other.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches all the event related collectors into different coroutines.
 */
internal fun Oblanor.launchEventCollectors(
    coroutineScope: CoroutineScope,
    eventName: String,
    ignoreProactiveRules: Boolean
) {
    coroutineScope.launch(Oblanor.main) {
        collectDeploymentRules(eventName, ignoreProactiveRules)
    }
    // Only the form-state job is stored on Oblanor; the rules job is not kept.
    Oblanor.collectFormStateJob = coroutineScope.launch(Oblanor.main) {
        collectFormState()
    }
}
