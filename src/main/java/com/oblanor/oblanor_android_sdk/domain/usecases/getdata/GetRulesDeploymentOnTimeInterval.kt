/*
 * Fetches the deployment rules for a form key and reconciles them with the local rules table,
 * publishing Loading, Success or Error through a state flow that callers observe. Each invoke call
 * first sets Loading, then uses doRefresh or the age of the first stored rule to decide whether to
 * call the network at all; a skipped fetch still ends in Success. After a successful fetch,
 * doRefresh runs ClearCache and reinserts every rule. Otherwise, if local rules exist, ids no
 * longer returned are deleted, new ids are inserted and every fetched rule is updated; an empty
 * table just gets all rules inserted. The two loop entry points only delegate to
 * runDeploymentFetchWhenResumed.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata

import com.oblanor.oblanor_android_sdk.core.ex.isOlderThanRefreshInterval
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.FormRulesModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.toEntity
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.services.DeploymentDataService
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.oblanor.runDeploymentFetchWhenResumed
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This class fetches deployment rules from the deployment API when the refresh interval has
 * passed or doRefresh = true. With doRefresh = true the cache is cleared and all rules are
 * inserted again, otherwise the local rules are synchronised with the fetched ones.
 * */
class GetRulesDeploymentOnTimeInterval{

    /**
     * Starts as Loading, so a collector that subscribes before the first invoke sees Loading, and
     * only invoke writes to it afterwards.
     */
    private val _responseStateFlow =
        MutableStateFlow<DeploymentRulesHttpResponseState>(DeploymentRulesHttpResponseState.Loading)
    /**
     * Read-only view of the state, so observers cannot push states themselves.
     */
    val responseStateFlow: StateFlow<DeploymentRulesHttpResponseState> = _responseStateFlow.asStateFlow()

    /**
     * Inserts fetched rules whose ruleId is not yet stored. For example, local ids {1, 2} and
     * fetched ids {2, 3} give a set difference of {3}, so only rule 3 is inserted.
     */
    private suspend fun addRulesThatAreNotInLocalDB(localDatabaseService: LocalDatabaseService,
                                                    rulesFromRefreshInterval : List<FormRulesModel>){

        val allLocalRules = localDatabaseService.getAllFormsRules()
        val allLocalRulesIds = allLocalRules.map {
            it.ruleId
        }

        val newRules = rulesFromRefreshInterval.map {
            it.ruleId
        }

        val localDBRulesAsSet = allLocalRulesIds.toSet()
        // subtract returns a Set, so an id repeated in the response is considered only once here.
        val result = newRules.subtract(localDBRulesAsSet)
        val differences = result.toList()
        if (differences.isEmpty()) return

        /* insert new rules */
        differences.forEach {
            // singleOrNull yields null when two fetched rules share this id, so such an id is not
            // inserted at all.
            val rule = rulesFromRefreshInterval.singleOrNull { nr ->
                nr.ruleId == it
            }
            if (rule != null) {
                localDatabaseService.insertFormRules(rule.toEntity())
            }
        }
    }

    /**
     * Removes local rules whose ruleId is absent from the response. With local ids {1, 2} and
     * fetched ids {2, 3}, the difference is {1}, so rule 1 is deleted. It reads the table itself,
     * so it does not depend on what the other helpers saw.
     */
    private suspend fun deleteRulesFromLocalDBThatAreNotInResponse(localDatabaseService: LocalDatabaseService,
                                                                   rulesFromRefreshInterval : List<FormRulesModel>){

        val allLocalRules = localDatabaseService.getAllFormsRules()
        val allLocalRulesIds = allLocalRules.map {
            it.ruleId
        }

        val newRules = rulesFromRefreshInterval.map {
            it.ruleId
        }

        val newRulesSet = newRules.toSet()
        val result = allLocalRulesIds.subtract(newRulesSet)
        val differences = result.toList()
        if (differences.isEmpty()) return

        /* delete old rules which are not in new rules */
        differences.forEach {
            // A local rule with a null ruleId is never passed to deleteRule, so such rows stay in
            // the table.
            if(it != null) {
                localDatabaseService.deleteRule(it)
            }
        }
    }

    /**
     * Calls updateRule for every fetched rule, including those just inserted by
     * addRulesThatAreNotInLocalDB.
     */
    private suspend fun updateExistingRules(localDatabaseService: LocalDatabaseService,
                                            rulesFromRefreshInterval : List<FormRulesModel>){
        // update some data items of the rules if needed.
        rulesFromRefreshInterval.forEach {
            localDatabaseService.updateRule(it.toEntity())
        }
    }

    /**
     * Returns true when doRefresh is set or the table is empty (the Elvis fallback). Otherwise
     * only the first stored rule's dateTimeRuleAdded is checked, against the interval defined by
     * isOlderThanRefreshInterval, not a fixed 30 minutes.
     */
    private suspend fun havePassed30MinutesAfterLastUpdate(localDatabaseService: LocalDatabaseService
        ,doRefresh: Boolean) : Boolean{
        return if (doRefresh) {
            true
        }else{
            val allLocalRules = localDatabaseService.getAllFormsRules()
            allLocalRules.firstOrNull()?.let {
                isOlderThanRefreshInterval(
                    dateTimeFromAppOpeningMillis = it.dateTimeRuleAdded.toLong()
                )
            } ?: true
        }
    }

    /**
     * The rules loop of a host (an AppCompat host is a FragmentActivity too): while the host is
     * resumed, this use case runs every refreshInterval minutes with the shared deployment key.
     */
    suspend fun initGetDeploymentIntervalLoop(activity: FragmentActivity, oblanor: Oblanor, doRefresh: Boolean) =
        runDeploymentFetchWhenResumed(activity, oblanor, doRefresh)

    /**
     * Same delegation as initGetDeploymentIntervalLoop, with identical arguments.
     */
    suspend fun initGetDeploymentIntervalLoopFragment(activity: FragmentActivity, oblanor: Oblanor, doRefresh: Boolean) =
        runDeploymentFetchWhenResumed(activity, oblanor, doRefresh)

    /**
     * A null formKey goes straight to Error without any database or network access.
     */
    suspend operator fun invoke(formKey: String?,
                                doRefresh: Boolean){
        // New service instances are created on each call, so no connection state carries over
        // between runs.
        val localDatabaseService = LocalDatabaseService()
        // Resetting to Loading on each call lets a collector see a fresh Loading before the final
        // state, even when the previous run ended in Success.
        _responseStateFlow.value = DeploymentRulesHttpResponseState.Loading
        val deploymentDataService = DeploymentDataService()
        if(formKey != null){

            val minutePassed = havePassed30MinutesAfterLastUpdate(localDatabaseService, doRefresh)
            if(!minutePassed) {
                logging(tag = "GetRulesDeploymentOnTimeInterval.kt",
                    message = "Has NOT passed more than 30 minutes since " +
                            "last refresh, deployment rules are not going " +
                            "to be refreshed."
                )
                // A fetch skipped because the interval has not passed still reports Success, so
                // observers do not wait on a network call that never happens.
                _responseStateFlow.value = DeploymentRulesHttpResponseState.Success
                return
            }

            logging(tag = "GetRulesDeploymentOnTimeInterval.kt", message = "Has passed more than 30 minutes since " +
                    "last refresh, deployment rules will be refreshed now...")

            // Only reached when doRefresh is set, the table is empty, or the first rule is older
            // than the interval.
            when(val deploymentRulesResult = deploymentDataService.getDeploymentRules(formKey)){
                is ResponseSource.Error -> {
                    logging(tag="Error",
                        message = deploymentRulesResult.exception.message.toString())
                    // On a network error the local rules are left as they were, and the exception
                    // message is carried in the Error state.
                    _responseStateFlow.value = DeploymentRulesHttpResponseState
                        .Error(message = "Error while fetching rules." +
                                " error message: ${deploymentRulesResult.exception.message}")
                }
                is ResponseSource.Success -> {
                    if (doRefresh) {
                        logging(tag = "GetRulesDeploymentOnTimeInterval.kt", message = "doRefresh mode is activated " +
                                "thus rules are deleted and inserted.")
                        // ClearCache runs before the inserts, so the fetched rules are written
                        // after whatever it removes.
                        ClearCache().invoke()
                        logging(tag = "GetRulesDeploymentOnTimeInterval.kt", message = "cache clear!")
                        deploymentRulesResult.data.deployment.forEach {
                            localDatabaseService.insertFormRules(it.toEntity())
                        }
                        logging(tag = "GetRulesDeploymentOnTimeInterval.kt", message = "new rules inserted.")
                        _responseStateFlow.value = DeploymentRulesHttpResponseState.Success
                    }
                    else {
                        val oldRulesLocalDB = localDatabaseService.getAllFormsRules()
                        // An empty table means no rule ids to reconcile against, so the else
                        // branch inserts everything directly.
                        val isOldRulesAvailable = oldRulesLocalDB.isNotEmpty()
                        if(isOldRulesAvailable){
                            // Deleting first, then adding, then updating leaves the table holding
                            // exactly the fetched ids, apart from rows with null ids.
                            deleteRulesFromLocalDBThatAreNotInResponse(localDatabaseService,
                                deploymentRulesResult.data.deployment)
                            addRulesThatAreNotInLocalDB(localDatabaseService, deploymentRulesResult.data.deployment)
                            updateExistingRules(localDatabaseService, deploymentRulesResult.data.deployment)
                            deploymentRulesResult.data.deployment.forEach {
                                localDatabaseService.updateRule(it.toEntity())
                            }
                            logging(tag = "GetRulesDeploymentOnTimeInterval.kt", message = "rules updated.")
                            _responseStateFlow.value = DeploymentRulesHttpResponseState.Success
                        }
                        else {
                            logging(tag = "GetRulesDeploymentOnTimeInterval.kt",
                                message = "rules are empty.")
                            // Nothing is stored yet, so every fetched rule is inserted without
                            // checking for duplicate ids.
                            deploymentRulesResult.data.deployment.forEach {
                                localDatabaseService.insertFormRules(it.toEntity())
                            }
                            logging(tag = "GetRulesDeploymentOnTimeInterval.kt",
                                message = "new rules inserted.")
                            _responseStateFlow.value = DeploymentRulesHttpResponseState.Success
                        }
                    }
                }
            }
        } else
        {
            logging(tag="Error",
                message = "Form key is null.")
            // Observers get an Error state here instead of remaining in Loading.
            _responseStateFlow.value = DeploymentRulesHttpResponseState
                .Error(message = "Form key is null.")
        }
    }
}
