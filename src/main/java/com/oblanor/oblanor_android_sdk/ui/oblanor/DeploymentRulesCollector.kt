/*
 * Reacts to each deployment-rules state for one named event and, once rules are fetched, decides
 * whether and how to show a form. On Success, emit checks the event name, the deployment key and
 * the oblanor open/launched flags, runs oblanor.showEventLogic and passes its ShowFormEvent to
 * handleEvent. handleEvent then either reports why nothing was shown, opens a fragment from
 * locally stored form data, or opens a web view.
 */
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
 * Turns each deployment-rules fetch state for one event into FormState callbacks. Error, unmet
 * preconditions and DoNotShow cancel Oblanor.collectingJob to stop further handling.
 */
internal class DeploymentRulesCollector(private val formStateListener: (FormState) -> Unit, private val oblanor : Oblanor, private val eventName:String,private  val ignoreProactiveRules : Boolean) : FlowCollector<DeploymentRulesHttpResponseState> {
    /**
     * Without a listener (an event triggered without one): the same handling, with no states
     * reported.
     */
    constructor(eventName: String, oblanor: Oblanor, ignoreProactiveRules: Boolean) : this({}, oblanor, eventName, ignoreProactiveRules)

    override suspend fun emit(value: DeploymentRulesHttpResponseState) {
        logging("Oblanor.kt","Get deployment rules response state is ${value::class.java.simpleName}")
        when (value) {
            is DeploymentRulesHttpResponseState.Error -> {
                logging("Oblanor.kt","Error during the Http call: ${value.message}")
                // Loading(false) comes first, so a listener that an earlier Loading state told
                // Loading(true) sees loading end before the Error.
                formStateListener.invoke(FormState.Loading(false))
                formStateListener.invoke(FormState.Error(value.message, true))
                // With no stored job, `?.` does nothing; return ends handling of this state either
                // way.
                Oblanor.collectingJob?.cancel()
                return
            }
            DeploymentRulesHttpResponseState.Loading -> {
                // A Loading state yields a callback only while isFormRequested is true; otherwise
                // it is silent.
                if (oblanor.isFormRequested) {
                    formStateListener.invoke(FormState.Loading(true))
                }
            }
            DeploymentRulesHttpResponseState.Success -> {
                // Rules have been fetched and can be used to fetch data
                if (eventName.isNotEmpty() && Oblanor.deploymentKey.value?.isNotEmpty() == true && !oblanor.isFormOpen && !oblanor.isLaunched) {
                    formStateListener.invoke(FormState.Loading(true))
                    logging("Oblanor.kt","Starting show event logic... event name: ${eventName}...")
                    // showEventLogic must be assigned before a Success arrives, since `!!` throws
                    // NullPointerException on null; oblanor.doRefresh is passed through unchanged.
                    val result = oblanor.showEventLogic!!(eventName, ignoreProactiveRules, oblanor.doRefresh)
                    handleEvent(result)
                    // Runs after handleEvent returns, whichever ShowFormEvent branch it took.
                    formStateListener.invoke(FormState.Loading(false))
                } else {
                    logging("Oblanor.kt","One of the following expressions is false: is eventName not empty = ${eventName.isNotEmpty()}, is deployment key not empty = ${Oblanor.deploymentKey.value?.isNotEmpty() == true}, is form not open already = ${!oblanor.isFormOpen}, is form launched = ${!oblanor.isLaunched}")
                    formStateListener.invoke(FormState.Loading(false))
                    Oblanor.collectingJob?.cancel()
                    return
                }
            }
        }
    }

    private suspend fun handleEvent(event: ShowFormEvent) {
        when (event) {
            is ShowFormEvent.DoNotShow -> {
                // Three of the four reasons become HasNotBeenShown with that reason; only a fetch
                // error becomes an Error.
                when (event.reason) {
                    Reason.DoesNotMatchesProactiveRules -> {
                        formStateListener.invoke(FormState.HasNotBeenShown(event.reason))
                    }
                    is Reason.ErrorWhileFetchingForm -> {
                        // toString() on a null exception message yields the text "null".
                        formStateListener.invoke(FormState.Error(event.reason.exception.message.toString(), true))
                    }
                    Reason.EventDoesNotExist -> {
                        formStateListener.invoke(FormState.HasNotBeenShown(event.reason))
                    }
                    Reason.FormDoesNotExist -> {
                        formStateListener.invoke(FormState.HasNotBeenShown(event.reason))
                    }
                }

                // Reached for every DoNotShow reason, after its callback.
                Oblanor.collectingJob?.cancel()
                return
            }
            is ShowFormEvent.ShowFormFragment -> {
                // retrieve form from the local database
                val formData = GetFormDataFromLocalDatabase().invoke(
                    event.formKey,
                    oblanor.language
                )

                when (formData) {
                    is FormData.Error -> {
                        formStateListener.invoke(FormState.Error(formData.exception.message.toString(), true))
                        Oblanor.collectingJob?.cancel()
                    }
                    is FormData.Success -> {
                        // orEmpty() passes an empty value in place of null form data.
                        oblanor.showFormFragment(eventName, event.formKey, formData.data.orEmpty(), formData.theme, formData.formParameters)
                        logging("Oblanor.kt","Form dialog fragment is opened.")
                        formStateListener.invoke(FormState.FormOpened)
                        // Both flags are set only after the fragment call and the FormOpened
                        // callback; they make the Success check fail for later states.
                        oblanor.isFormOpen = true
                        oblanor.isLaunched = true
                    }
                }
            }
            is ShowFormEvent.ShowFormWebView -> {
                // An empty form key reports an Error instead of opening the web view. Unlike the
                // fragment path, opening the web view sends no FormOpened callback.
                if (event.formKey.isEmpty()) {
                    formStateListener.invoke(FormState.Error("Form key is empty, unable to load the webview.", true))
                    Oblanor.collectingJob?.cancel()
                } else {
                    logging("Oblanor.kt","Form dialog web view is opened.")
                    oblanor.showWebViewForm(eventName, event.formKey)
                    oblanor.isFormOpen = true
                    oblanor.isLaunched = true
                }
            }
        }
    }
}
