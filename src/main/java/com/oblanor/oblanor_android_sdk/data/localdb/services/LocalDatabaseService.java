/*
 * Gives coroutine code one entry point to the local store of forms and form rules: each method
 * forwards its arguments and the caller's Continuation to the DAO held in dao, and hands the
 * result back either unchanged or reduced to Unit. Reads return the DAO's value as is, so a caller
 * receives either the suspension marker or the looked-up entity or list. The two update paths
 * differ: updateForm passes a whole FormEntity, while updateRule spreads a FormRulesEntity into
 * separate column values. updateRuleShownTimestampByFormKey computes its own value from the clock.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.services;

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper;

import com.oblanor.oblanor_android_sdk.data.localdb.DeploymentDao;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity;
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity;

import kotlin.Unit;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

// Suspending wrappers around the DAO: a suspended call passes the suspension marker on, a finished one yields Unit.
public final class LocalDatabaseService {
    /**
     * The DAO is looked up once, when the service is built, so the database must already be
     * reachable through AuthorizationHelper.
     */
    private final DeploymentDao dao = AuthorizationHelper.Companion.getDatabase().deploymentDao();

    public final Object getForm(String formKey, Continuation<? super FormEntity> $completion) {
        return dao.getForm(formKey, $completion);
    }

    public final Object insertForm(FormEntity form, Continuation<? super Unit> $completion) {
        Object result = dao.insertFormData(form, $completion);
        // The comparison is by reference against one shared marker object, and any other value the
        // DAO returned is discarded.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object updateForm(FormEntity form, Continuation<? super Unit> $completion) {
        Object result = dao.updateForm(form, $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object getAllForms(Continuation<? super List<FormEntity>> $completion) {
        return dao.getAllForms($completion);
    }

    public final Object insertFormRules(FormRulesEntity rule, Continuation<? super Unit> $completion) {
        Object result = dao.insertFormRules(rule, $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object getAllFormsRules(Continuation<? super List<FormRulesEntity>> $completion) {
        return dao.getAllFormsRules($completion);
    }

    public final Object clearCache(Continuation<? super Unit> $completion) {
        Object result = dao.clearCache($completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object updateRule(FormRulesEntity rule, Continuation<? super Unit> $completion) {
        // Arguments are positional, so their order must match the DAO method's parameter list, and
        // a field added to FormRulesEntity is not written until it is passed here too. rule must
        // be non-null, since each getter is called before the DAO runs.
        Object result = dao.updateFormRule(rule.getRuleId(), rule.getFormKey(), rule.getPercentage(), rule.getTrigger(), rule.getSession(), rule.getTarget(), rule.getDate(), rule.getClock(), rule.isWebView(), rule.getDateTimeRuleAdded(), rule.getEvents(), rule.getDomain(), $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object updateRuleShownTimestampByFormKey(String formKey, Continuation<? super Unit> $completion) {
        // The current time is reduced to whole epoch seconds and passed as a String, so a long of
        // 1234 becomes "1234" and any fraction of a second is lost.
        Object result = dao.updateRuleShownTimestampByFormKey(formKey, String.valueOf(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)), $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object deleteRule(String formKey, Continuation<? super Unit> $completion) {
        // Deletion is keyed by formKey, not by the ruleId that searchForExistingRuleId uses.
        Object result = dao.deleteRule(formKey, $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object searchForExistingRuleId(String ruleId, Continuation<? super FormRulesEntity> $completion) {
        return dao.searchForExistingRuleId(ruleId, $completion);
    }

    public final Object searchForExistingRuleIdWithFormKey(String formKey, Continuation<? super FormRulesEntity> $completion) {
        return dao.searchForExistingRuleIdWithFormKey(formKey, $completion);
    }
}
