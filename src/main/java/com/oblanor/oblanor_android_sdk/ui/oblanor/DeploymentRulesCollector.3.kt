package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles deployment rule responses for one event; every path that shows no form cancels
 * Oblanor.collectingJob.
 */
internal class DeploymentRulesCollector(
    private val eventName: String,
    private val oblanor: Oblanor,
    private val ignoreProactiveRules: Boolean
) : FlowCollector<DeploymentRulesHttpResponseState> {

    override suspend fun emit(response: DeploymentRulesHttpResponseState) {
        logging(
            "Oblanor.kt",
            "Get deployment rules response state is ${response::class.java.simpleName}"
        )
        when (response) {
            is DeploymentRulesHttpResponseState.Error -> {
                logging("Oblanor.kt", "Error during the Http call: ${response.message}")
                Oblanor.collectingJob?.cancel()
            }
            // Loading is ignored; only Success or Error act.
            DeploymentRulesHttpResponseState.Loading -> {
            }
            DeploymentRulesHttpResponseState.Success -> {
                // All four must hold: an event name, a deployment key, no form open and none
                // launched, so a second form never opens over the first.
                if (eventName.isNotEmpty() && Oblanor.deploymentKey.value.isNullOrEmpty().not() && oblanor.isFormOpen.not() && oblanor.isLaunched.not()) {
                    logging("Oblanor.kt", "Starting show event logic... event name: $eventName...")
                    handleShowFormEvent(oblanor.showEventLogic(eventName, ignoreProactiveRules, oblanor.doRefresh))
                } else {
                    val hasEventName = eventName.isNotEmpty()
                    val hasDeploymentKey = Oblanor.deploymentKey.value.isNullOrEmpty().not()
                    val isFormNotOpen = oblanor.isFormOpen.not()
                    val isFormNotLaunched = oblanor.isLaunched.not()
                    logging("Oblanor.kt", "One of the following expressions is false: is eventName not empty = $hasEventName, is deployment key not empty = $hasDeploymentKey, is form not open already = $isFormNotOpen, is form launched = $isFormNotLaunched")
                    // Collection stops when any condition fails.
                    Oblanor.collectingJob?.cancel()
                }
            }
        }
    }

    /**
     * Shows the form chosen by the show event logic, or stops collecting when there is none.
     */
    private suspend fun handleShowFormEvent(event: ShowFormEvent) {
        when (event) {
            is ShowFormEvent.DoNotShow -> {
                Oblanor.collectingJob?.cancel()
            }
            is ShowFormEvent.ShowFormFragment -> {
                // A form whose data cannot be loaded for this key and language is never shown.
                when (val formDataFromDb = GetFormDataFromLocalDatabase().invoke(event.formKey, oblanor.language)) {
                    is FormData.Error -> {
                        Oblanor.collectingJob?.cancel()
                    }
                    is FormData.Success -> {
                        oblanor.showFormFragment(
                            eventName,
                            event.formKey,
                            formDataFromDb.data,
                            formDataFromDb.theme,
                            formDataFromDb.formParameters
                        )
                        logging("Oblanor.kt", "Form dialog fragment is opened.")
                        // Set only after showing, so the Success guard rejects later responses.
                        oblanor.isFormOpen = true
                        oblanor.isLaunched = true
                    }
                }
            }
            is ShowFormEvent.ShowFormWebView -> {
                logging("Oblanor.kt", "Form dialog web view is opened.")
                oblanor.showWebViewForm(eventName, event.formKey)
                oblanor.isFormOpen = true
                oblanor.isLaunched = true
            }
        }
    }
}
