/*
 * Declares the database operations on the form, form rule and feedback tables as Kotlin suspend
 * functions. Each one takes a Continuation as its last parameter and returns Object, which holds
 * either the result or the coroutine-suspended marker. DeploymentDatabase.deploymentDao supplies
 * the implementation. Java callers must therefore pass a Continuation rather than call these as
 * ordinary blocking methods.
 */
package com.oblanor.oblanor_android_sdk.data.localdb;

import com.oblanor.oblanor_android_sdk.data.localdb.model.FeedbackEntity;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel;
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO to access the database.
 */
public interface DeploymentDao {

    /**
     * The continuation's type parameter carries the real result type, here a list of FormEntity
     * rows.
     */
    Object getAllForms(Continuation<? super List<FormEntity>> continuation);

    Object insertFormData(FormEntity form, Continuation<? super Unit> continuation);

    Object updateForm(FormEntity form, Continuation<? super Unit> continuation);

    Object insertFormRules(FormRulesEntity formRulesModel, Continuation<? super Unit> continuation);

    Object getAllFormsRules(Continuation<? super List<FormRulesEntity>> continuation);

    Object searchForExistingRuleId(String ruleId, Continuation<? super FormRulesEntity> continuation);

    Object getForm(String formKey, Continuation<? super FormEntity> continuation);

    /**
     * Updates rule fields through separate arguments rather than an entity. session is a primitive
     * int and isWebView a nullable Boolean, which matches the NOT NULL INTEGER session column and
     * the nullable INTEGER isWebView column. The list and model arguments end up in the TEXT
     * columns target, date, clock and events, so they must be converted on the way.
     */
    Object updateFormRule(String localId, String ruleId, String formKey, String percentage, int session, List<TargetModel> targetModels, DateModel dateModel, ClockModel clockModel, Boolean isWebView, String dateTimeRuleAdded, List<String> events, String trigger, Continuation<? super Unit> continuation);

    Object updateRuleShownTimestampByFormKey(String formKey, String shownTimestamp, Continuation<? super Unit> continuation);

    Object deleteRule(String ruleId, Continuation<? super Unit> continuation);

    Object deleteAllFeedbacks(Continuation<? super Unit> continuation);

    Object clearCache(Continuation<? super Unit> continuation);

    Object searchForExistingRuleIdWithFormKey(String formKey, Continuation<? super FormRulesEntity> continuation);

    Object getLatestFeedback(Continuation<? super FeedbackEntity> continuation);

    Object insertFeedback(FeedbackEntity feedbackEntity, Continuation<? super Unit> continuation);
}
