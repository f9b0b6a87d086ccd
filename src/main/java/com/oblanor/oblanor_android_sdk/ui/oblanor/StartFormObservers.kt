package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches both observers as sibling coroutines on Oblanor.main; only the form-state job is
 * stored, so it can be cancelled on its own. The form states are collected on main.immediate: a
 * state sent on the main thread reaches the listener before the close or cancel that follows it
 * ends this collection.
 */
internal fun CoroutineScope.startFormObservers(
    formStateListener: (FormState) -> Unit,
    oblanor: Oblanor,
    eventName: String,
    ignoreProactiveRules: Boolean
) {
    launch(Oblanor.main) {
        observeDeploymentRules(formStateListener, oblanor, eventName, ignoreProactiveRules)
    }
    Oblanor.collectFormStateJob = launch(Oblanor.main.immediate) {
        observeFormState(formStateListener)
    }
}
