/*
 * Round-trips forms and rules through LocalDatabaseService on the Room database, and retry
 * feedback straight through its DAO, checking each write by reading it back. setUp initializes
 * AuthorizationHelper with the Robolectric application before each test, and only then builds the
 * service. The feedback test takes its DAO from AuthorizationHelper.database. Within each test the
 * steps run in order: insert, read, update, then clear or delete. Each later check depends on the
 * state the step before it left.
 */
package com.oblanor.oblanor_android_sdk.data.localdb

import android.app.Application
import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.SendOptions
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.StreamProperties
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.models.post.toEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Room database (DeploymentDatabase_Impl/DeploymentDao_Impl) through LocalDatabaseService, and the retry feedback through the DAO. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseServiceTest {
    private lateinit var service: LocalDatabaseService

    @Before
    fun setUp() {
        // Runs before the service is built and before any DAO is taken from
        // AuthorizationHelper.database.
        AuthorizationHelper.initialize(RuntimeEnvironment.getApplication())
        service = LocalDatabaseService()
    }

    @Test
    fun formsAreInsertedReadUpdatedAndCleared() = runBlocking {
        val blocks = JsonObject().apply { add("1", JsonObject().apply { addProperty("typeName", "textarea") }) }
        // Fills the JSON, list and nested-model fields, so the whole-entity equality below fails
        // if any of them is lost or altered on the way through the database.
        val form = FormEntity("sample-form", blocks = blocks, errors = listOf("e"), layout = listOf(1, 2),
            streamProperties = StreamProperties(title = "Sample"), sendOptions = SendOptions(token = "t"), surveyKey = "sample-form")
        service.insertForm(form)
        assertEquals(form, service.getForm("sample-form"))

        // The copy keeps the key "sample-form", so the update must change that row in place:
        // getAllForms then yields exactly one text, "{}".
        service.updateForm(form.copy(text = "{}"))
        assertEquals(listOf("{}"), service.getAllForms().map { it.text })

        service.clearCache()
        assertTrue(service.getAllForms().isEmpty())
    }

    @Test
    fun rulesAreInsertedSearchedUpdatedStampedAndDeleted() = runBlocking {
        val rule = FormRulesEntity("r1", "r1", "form-1", "100", "passive", 0, listOf(TargetModel("android", listOf("14"))),
            DateModel("later", "2020-01-01", ""), ClockModel("between", "08:00", "18:00"), false, events = listOf("open"), domain = "d")
        // Differs in ids and form key and leaves clock, date, target and isWebView null, so
        // reading it back checks that null nested values come back as null.
        val other = rule.copy(localId = "r2", ruleId = "r2", formKey = "form-2", clock = null, date = null, target = null, isWebView = null)
        service.insertFormRules(rule)
        service.insertFormRules(other)
        assertEquals(2, service.getAllFormsRules().size)
        // One lookup goes by rule id and the other by form key, and each must find its own row
        // among the two.
        assertEquals(rule, service.searchForExistingRuleId("r1"))
        assertEquals(other, service.searchForExistingRuleIdWithFormKey("form-2"))

        val changed = rule.copy(percentage = "50", trigger = "proactive", session = 2, events = listOf("open", "close"), isWebView = true)
        service.updateRule(changed)
        assertEquals(changed.toDomain(), service.searchForExistingRuleId("r1")!!.toDomain())

        // Stamped by form key "form-1", yet read back by rule id "r1", which names the same row.
        service.updateRuleShownTimestampByFormKey("form-1")
        assertNotNull(service.searchForExistingRuleId("r1")!!.shownTimestamp)

        service.deleteRule("r1")
        assertNull(service.searchForExistingRuleId("r1"))
    }

    @Test
    fun retryFeedbackIsReplacedReadAndDeleted() = runBlocking {
        val dao = AuthorizationHelper.database.deploymentDao()
        val first = FeedbackPostModel(followUp = false, token = "t", surveyId = 7, domain = "d", data = listOf(DataModel("Stars", "rating", "5")))
        val second = first.copy(followUp = true)
        // Emptied first, so the two rows below are the only ones and getLatestFeedback can answer
        // only with one of them.
        dao.deleteAllFeedbacks()
        dao.insertFeedback(first.toEntity())
        dao.insertFeedback(second.toEntity())
        // The two models differ only in followUp, so getting the second back shows that the latest
        // insert is the one returned.
        assertEquals(second, dao.getLatestFeedback()?.toDomain())

        dao.deleteAllFeedbacks()
        assertNull(dao.getLatestFeedback())
    }
}
