/*
 * Ties a named event to a form: while the activity is STARTED, it listens to the deployment rules
 * response flow and, on Success, runs oblanor's show logic to open either a native form fragment
 * or a web view form. Error responses, DoNotShow results, a form-data Error and failed
 * preconditions each cancel Oblanor.collectingJob. A second coroutine only logs form states from
 * FormMetaDataBridge. Both launched coroutines are cancelled when the activity falls below STARTED
 * and started again when it returns, because repeatOnLifecycle reruns its block each time.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import kotlinx.coroutines.launch

/**
 * Runs while the activity is at least STARTED and opens at most one form for this event. Whenever
 * no form opens, Oblanor.collectingJob is cancelled.
 */
internal suspend fun collectEventsWhenStarted(
    activity: FragmentActivity,
    eventName: String,
    oblanor: Oblanor,
    ignoreProactiveRules: Boolean
) {
    // repeatOnLifecycle suspends this function until the lifecycle is destroyed, so the caller
    // stays suspended for the activity's whole life.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {

        launch(Oblanor.main) {
            Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.collect { httpResponse ->
                logging("Oblanor.kt", "Get deployment rules response state is ${httpResponse.javaClass.simpleName}")
                when (httpResponse) {
                    is DeploymentRulesHttpResponseState.Error -> {
                        logging("Oblanor.kt", "Error during the Http call: ${httpResponse.message.toString()}")
                        Oblanor.collectingJob?.cancel()
                    }
                 // Loading does nothing, and the collector keeps waiting for a later state.
                 DeploymentRulesHttpResponseState.Loading -> {

                 }
                    DeploymentRulesHttpResponseState.Success -> {
                        // All four conditions must hold. For example, once isFormOpen is true, a
                        // later Success goes to the else branch, which only logs and cancels the
                        // collecting job, so no second form is opened over the first.
                        if (eventName.isNotEmpty() && !Oblanor.deploymentKey.value.isNullOrEmpty() && !oblanor.isFormOpen && !oblanor.isLaunched) {
                            logging("Oblanor.kt", "Starting show event logic... event name: $eventName...")
                            // The open flags are set only in the two show branches below, so
                            // DoNotShow and the other outcomes leave them unchanged.
                            when (val eventState = oblanor.showEventLogic(eventName, ignoreProactiveRules, oblanor.doRefresh)) {
                                is ShowFormEvent.DoNotShow -> {
                                    Oblanor.collectingJob?.cancel()
                                }
                                is ShowFormEvent.ShowFormFragment -> {
                                    val form = eventState.formKey
                                    // A new GetFormDataFromLocalDatabase is built and invoked with
                                    // the form key and the current language. Any FormData result
                                    // other than Error or Success falls through without action.
                                    when (val response = GetFormDataFromLocalDatabase()(form, oblanor.language)) {
                                        is FormData.Error -> {
                                            Oblanor.collectingJob?.cancel()
                                        }
                                        is FormData.Success -> {
                                            oblanor.showFormFragment(
                                                eventName,
                                                form,
                                                response.data,
                                                response.theme,
                                                response.formParameters
                                            )
                                            logging("Oblanor.kt", "Form dialog fragment is opened.")
                                            // Both flags are set after the fragment is shown, so
                                            // any later Success emission fails the precondition
                                            // check above.
                                            oblanor.isFormOpen = true
                                            oblanor.isLaunched = true
                                        }
                                        else -> {}
                                    }
                                }
                                is ShowFormEvent.ShowFormWebView -> {
                                    logging("Oblanor.kt", "Form dialog web view is opened.")
                                    // Unlike the fragment path, no local form data is read here.
                                    // Only the event name and form key are passed to the web view.
                                    oblanor.showWebViewForm(eventName, eventState.formKey)
                                    oblanor.isFormOpen = true
                                    oblanor.isLaunched = true
                                }
                                else -> {}
                            }
                        } else {
                            logging(
                                "Oblanor.kt", "One of the following expressions is false: " +
                                        "is eventName not empty = ${eventName.isNotEmpty()}, " +
                                        "is deployment key not empty = ${!Oblanor.deploymentKey.value.isNullOrEmpty()}, " +
                                        "is form not open already = ${!oblanor.isFormOpen}, " +
                                        "is form launched = ${!oblanor.isLaunched}")
                            Oblanor.collectingJob?.cancel()
                        }
                    }
                }
            }
        }

        // The job is kept on Oblanor. Form states are only logged here.
        Oblanor.collectFormStateJob = launch(Oblanor.main) {
            FormMetaDataBridge.formStateSharedFlow.collect { formState ->
                logging("Oblanor.kt", "Form state is: ${formState.javaClass.simpleName}")
            }
        }
    }
}
