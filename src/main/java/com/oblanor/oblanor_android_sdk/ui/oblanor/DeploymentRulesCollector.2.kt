package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.events.Reason
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each deployment-rules response into FormState callbacks and shows at most one form; the
 * error and no-show paths cancel Oblanor.collectingJob to stop collecting.
 */
internal class DeploymentRulesCollector(
    private val formStateListener: (FormState) -> Unit,
    private val oblanor: Oblanor,
    private val eventName: String,
    private val ignoreProactiveRules: Boolean
) : FlowCollector<DeploymentRulesHttpResponseState> {

    override suspend fun emit(value: DeploymentRulesHttpResponseState) {
        logging("Oblanor.kt", "Get deployment rules response state is ${value::class.java.simpleName}")
        when (value) {
            is DeploymentRulesHttpResponseState.Error -> {
                logging("Oblanor.kt", "Error during the Http call: ${value.message}")
                formStateListener.invoke(FormState.Error(value.message, true))
                Oblanor.collectingJob?.cancel()
            }
            DeploymentRulesHttpResponseState.Loading -> {
                // Loading is reported only when a form was requested; otherwise this state is
                // silent.
                if (oblanor.isFormRequested) {
                    formStateListener.invoke(FormState.Loading(true))
                }
            }
            DeploymentRulesHttpResponseState.Success -> {
                // Lazy so the && chain below stops at the first false check; the else log reads
                // all four values and so forces every one.
                val isEventNameNotEmpty by lazy { eventName.isNotEmpty() }
                val isDeploymentKeyNotEmpty by lazy {
                    Oblanor.deploymentKey.value.let { it != null && it.isNotEmpty() }
                }
                // These two flags keep a repeated Success from opening a second form while one is
                // already open or launched.
                val isFormNotOpen by lazy { !oblanor.isFormOpen }
                val isFormNotLaunched by lazy { !oblanor.isLaunched }
                if (isEventNameNotEmpty && isDeploymentKeyNotEmpty && isFormNotOpen && isFormNotLaunched) {
                    formStateListener.invoke(FormState.Loading(true))
                    logging("Oblanor.kt", "Starting show event logic... event name: $eventName...")
                    val showFormEvent = oblanor.showEventLogic(eventName, ignoreProactiveRules, oblanor.doRefresh)
                    // Loading(false) is sent only after showFormEvent returns, so the loading
                    // state spans the whole show logic.
                    showFormEvent(showFormEvent)
                    formStateListener.invoke(FormState.Loading(false))
                }
                else {
                    logging(
                        "Oblanor.kt",
                        "One of the following expressions is false: is eventName not empty = $isEventNameNotEmpty, is deployment key not empty = $isDeploymentKeyNotEmpty, is form not open already = $isFormNotOpen, is form launched = $isFormNotLaunched"
                    )
                    formStateListener.invoke(FormState.Loading(false))
                    Oblanor.collectingJob?.cancel()
                }
            }
        }
    }

    // eventually show the form
    private suspend fun showFormEvent(showFormEvent: ShowFormEvent) {
        when (showFormEvent) {
            is ShowFormEvent.DoNotShow -> {
                when (val reason = showFormEvent.reason) {
                    is Reason.DoesNotMatchesProactiveRules -> {
                        formStateListener.invoke(FormState.HasNotBeenShown(reason))
                    }
                    is Reason.ErrorWhileFetchingForm -> {
                        // A null exception message becomes the text "null".
                        val exceptionMsg = reason.exception.message.toString()
                        formStateListener.invoke(FormState.Error(exceptionMsg, true))
                    }
                    is Reason.EventDoesNotExist -> formStateListener.invoke(FormState.HasNotBeenShown(reason))
                    is Reason.FormDoesNotExist -> formStateListener.invoke(FormState.HasNotBeenShown(reason))
                }
                // Every DoNotShow reason ends collection, so no further rule states are handled.
                Oblanor.collectingJob?.cancel()
            }
            is ShowFormEvent.ShowFormFragment -> {
                val formKey = showFormEvent.formKey
                val language = oblanor.language
                val getFormData = GetFormDataFromLocalDatabase()(formKey, language)
                when (getFormData) {
                    is FormData.Error -> {
                        formStateListener.invoke(FormState.Error(getFormData.exception.message.toString(), true))
                        Oblanor.collectingJob?.cancel()
                    }
                    is FormData.Success -> {
                        oblanor.showFormFragment(
                            eventName,
                            formKey,
                            getFormData.data,
                            getFormData.theme,
                            getFormData.formParameters
                        )
                        logging("Oblanor.kt", "Form dialog fragment is opened.")
                        formStateListener.invoke(FormState.FormOpened)
                        // Set after the fragment is shown, so later Success states take the else
                        // branch and cancel collection.
                        oblanor.isFormOpen = true
                        oblanor.isLaunched = true
                    }
                }
            }
            is ShowFormEvent.ShowFormWebView -> {
                // An empty key cannot load the web view, so report an error and stop collecting.
                if (showFormEvent.formKey.isNotEmpty()) {
                    logging("Oblanor.kt", "Form dialog web view is opened.")
                    oblanor.showWebViewForm(eventName, showFormEvent.formKey)
                    oblanor.isFormOpen = true
                    oblanor.isLaunched = true
                }
                else {
                    formStateListener.invoke(FormState.Error("Form key is empty, unable to load the webview.", true))
                    Oblanor.collectingJob?.cancel()
                }
            }
        }
    }
}
