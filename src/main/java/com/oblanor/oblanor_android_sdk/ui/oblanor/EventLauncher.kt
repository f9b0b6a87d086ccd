package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventLauncher(private val formStateListener: (FormState) -> Unit, private val oblanor: Oblanor, private val eventName: String, private val ignoreProactiveRules: Boolean) {

    /**
     * Both collectors run in the given scope on Oblanor.main, so cancelling that scope stops
     * both.
     */
    fun run(scope: CoroutineScope) {
        // collect the deployment http response state for the event lifecycle scope
        scope.launch(Oblanor.main) {
            DeploymentRulesStateCollector(formStateListener, oblanor, eventName, ignoreProactiveRules).run()
        }

        // keep the job that collects the form state
        Oblanor.collectFormStateJob = scope.launch(Oblanor.main) {
            FormStateCollector(formStateListener).run()
        }
    }
}
