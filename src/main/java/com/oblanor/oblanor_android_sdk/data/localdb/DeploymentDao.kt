package com.oblanor.oblanor_android_sdk.data.localdb

import com.oblanor.oblanor_android_sdk.data.localdb.model.FeedbackEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel

/**
 * DAO to access the database.
 */
interface DeploymentDao {

    /**
     * Every method is a Kotlin suspend function. The result arrives through the Continuation, and
     * the returned Object may be the suspension marker instead of a value.
     */
    suspend fun getAllForms(): List<FormEntity>

    suspend fun insertFormData(form: FormEntity)

    suspend fun updateForm(form: FormEntity)

    suspend fun insertFormRules(formRulesModel: FormRulesEntity)

    suspend fun getAllFormsRules(): List<FormRulesEntity>

    suspend fun searchForExistingRuleId(ruleId: String): FormRulesEntity?

    suspend fun getForm(formKey: String): FormEntity?

    /**
     * isWebView may be null, which fits the nullable INTEGER isWebView column.
     */
    suspend fun updateFormRule(ruleId: String, formKey: String, percentage: String?, trigger: String, session: Int, target: List<TargetModel>?, date: DateModel?, clock: ClockModel?, isWebView: Boolean?, dateTimeRuleAdded: String, events: List<String>, domain: String)

    /**
     * Timestamps are passed as strings. shownTimestamp is the only nullable timestamp column in
     * form_rules_entity.
     */
    suspend fun updateRuleShownTimestampByFormKey(formKey: String, shownTimestamp: String?)

    suspend fun deleteRule(ruleId: String)

    suspend fun deleteAllFeedbacks()

    suspend fun clearCache()

    suspend fun searchForExistingRuleIdWithFormKey(formKey: String): FormRulesEntity?

    suspend fun getLatestFeedback(): FeedbackEntity?

    suspend fun insertFeedback(feedbackEntity: FeedbackEntity)
}
