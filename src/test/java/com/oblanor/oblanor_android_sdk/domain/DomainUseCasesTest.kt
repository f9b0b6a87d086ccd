/*
 * Runs each use case of the SDK once, against the server from OblanorServer.start() and the Room
 * database behind AuthorizationHelper. Each test checks both the use case's answer and what the
 * server or database then holds. Before each test the server is started and AuthorizationHelper
 * initialized. kept() reads back, as strings, every body the server kept for a path. Tests that
 * read a stored form first run GetAndSaveFormData so there is one to read. drive(), also used by
 * DomainRulesTest, advances virtual time while waiting, within a real-time limit, for work done on
 * other threads.
 */
package com.oblanor.oblanor_android_sdk.domain

import android.app.Application
import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.core.time.TimeProvider
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.metrics.Dextra
import com.oblanor.oblanor_android_sdk.data.models.metrics.EventProps
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.ContactElements
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.events.GetFormDataEvent
import com.oblanor.oblanor_android_sdk.domain.events.Reason
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.model.BlockRules
import com.oblanor.oblanor_android_sdk.domain.model.Rule
import com.oblanor.oblanor_android_sdk.domain.usecases.di.InitializeDIUseCase
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.ClearCache
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetAndSaveFormData
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetRulesDeploymentOnTimeInterval
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostEmailNotification
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostEncodedScreenshot
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostFeedbackData
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.domain.usecases.retry.PostingFeedbackRetry
import com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic.ShowEventLogic
import com.oblanor.oblanor_android_sdk.domain.usecases.validations.ValidateEmail
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import com.oblanor.stub.OblanorServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** Each use case of the feedback SDK once, against the servers' stand-in and a fresh Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomainUseCasesTest {
    /**
     * Base URL of the server; kept() appends paths to it.
     */
    private lateinit var server: String
    private val domain = "app.feedback.example"

    @Before
    fun setUp() {
        server = OblanorServer.start()
        AuthorizationHelper.initialize(RuntimeEnvironment.getApplication())
    }

    /** The bodies the stand-in kept for a path. */
    private fun kept(path: String) = JsonParser.parseString(URL(server + path).readText()).asJsonArray.map { it.asString }

    @Test
    fun getAndSaveFormDataFetchesAnAbsentFormAndStoresIt() = runBlocking {
        // The form is absent at first, so it is fetched and stored under its survey key, while an
        // unknown key stores nothing.
        assertEquals(GetFormDataEvent.FormDoesExists, GetAndSaveFormData()(OblanorServer.FORM_KEY, domain, false))
        assertEquals(OblanorServer.FORM_KEY, LocalDatabaseService().getForm(OblanorServer.FORM_KEY)?.surveyKey)
        assertEquals(GetFormDataEvent.FormDoesNotExist, GetAndSaveFormData()("no-such-form", domain, false))
        assertNull(LocalDatabaseService().getForm("no-such-form"))
    }

    @Test
    fun storedFormBecomesPagesOfLayoutsWithParametersAndTheme() = runBlocking {
        GetAndSaveFormData()(OblanorServer.FORM_KEY, domain, false)
        // The cast fails the test on any result other than FormData.Success.
        val form = GetFormDataFromLocalDatabase()(OblanorServer.FORM_KEY, "default_lang") as FormData.Success
        val pages = form.data!!.map { page -> page.layouts }
        // 20 layouts split 10 and 10; the PageBreak is the tenth, so it ends the first page rather
        // than opening the second.
        assertEquals(listOf(10, 10), pages.map { it.size })
        assertEquals(
            listOf(Layouts.SectionBreak::class, Layouts.StarsRating::class, Layouts.NumericRating::class, Layouts.SmileyRating::class,
                Layouts.BarRating::class, Layouts.NetPromoterScore::class, Layouts.CustomerEffortScore::class, Layouts.GoalCompletionRate::class,
                Layouts.Thumbs::class, Layouts.PageBreak::class, Layouts.Categories::class, Layouts.Dropdown::class, Layouts.CustomRadioButton::class,
                Layouts.CheckBox::class, Layouts.TextArea::class, Layouts.SingleLineInput::class, Layouts.Contact::class, Layouts.ScreenShot::class,
                Layouts.Link::class, Layouts.Multimedia::class),
            pages.flatten().map { it::class })
        val radio = pages[1].filterIsInstance<Layouts.CustomRadioButton>().single()
        // Every value of the radio block's rule, down to its list holding "3", must come through
        // from the stored JSON.
        assertEquals(BlockRules("13", listOf(Rule("rule-1", "hide", listOf("16_input"), "===", listOf("3")))), radio.blockRules)
        assertEquals(5, pages[0].filterIsInstance<Layouts.StarsRating>().single().properties.scale)
        assertEquals("Sample form", form.formParameters?.form?.title)
        assertEquals("Send", form.formParameters?.text?.btnSubmitText)
        // The theme holds the colour as the int that Color.parseColor gives for the hex string,
        // not as the string itself.
        assertEquals(android.graphics.Color.parseColor("#D32F2F"), form.theme.requiredMarkColor)
        // An unknown key answers FormData.Error, not null or an exception.
        assertTrue(GetFormDataFromLocalDatabase()("no-such-form", "default_lang") is FormData.Error)
    }

    /** A language that translates only some texts keeps the form's own for the rest, and the e-mail field's show setting. */
    @Test
    fun partlyTranslatedLanguageFallsBackToTheFormsOwnValues() = runBlocking {
        GetAndSaveFormData()(OblanorServer.FORM_KEY, domain, false)
        val service = LocalDatabaseService()
        val stored = service.getForm(OblanorServer.FORM_KEY)!!
        // Translates only the submit text and the e-mail placeholder, so everything else must fall
        // back.
        val nl = JsonParser.parseString("""{"nl":{"text":{"btnSubmitText":"Verstuur"},
            "blocks":{"17":{"properties":{"elements":{"email":{"placeholder":"E-mailadres"}}}}}}}""").asJsonObject
        // Writes the translation into the stored form, under the same key, before reading it
        // through the use case.
        service.insertForm(stored.copy(streamProperties = stored.streamProperties!!.copy(translation = nl)))
        val form = GetFormDataFromLocalDatabase()(OblanorServer.FORM_KEY, "nl") as FormData.Success
        // btnLastBackText has no "nl" value, so it keeps the form's own "Back".
        assertEquals(listOf("Verstuur", "Back"), form.formParameters?.text?.let { listOf(it.btnSubmitText, it.btnLastBackText) })
        val contact = form.data!!.flatMap { it.layouts }.filterIsInstance<Layouts.Contact>().single()
        // Only the placeholder comes from "nl"; the other three values must be the form's own.
        assertEquals(ContactElements.Email("email", false, "E-mailadres", true), contact.properties.contactElements!!.filterIsInstance<ContactElements.Email>().single())
    }

    @Test
    fun deploymentRulesAreFetchedKeptInSyncAndPublished() = runBlocking {
        // A rule with an event no server rule uses and an added time of "0". After the sync only
        // the server's two ids remain, so this rule must be gone.
        val stale = FormRulesEntity("old", "old", "old-form", null, "passive", 0, null, null, null, false,
            dateTimeRuleAdded = "0", events = listOf("gone"), domain = domain)
        LocalDatabaseService().insertFormRules(stale)
        val rules = GetRulesDeploymentOnTimeInterval()
        rules(OblanorServer.DEPLOYMENT_KEY, false)
        // The state flow holds the outcome of the last call, which is Success here.
        assertEquals(DeploymentRulesHttpResponseState.Success, rules.responseStateFlow.value)
        assertEquals(setOf("rule-form", "rule-webview"), LocalDatabaseService().getAllFormsRules().map { it.ruleId }.toSet())
        rules(null, false)
        // A null key is reported through the flow as this Error rather than thrown.
        assertEquals(DeploymentRulesHttpResponseState.Error("Form key is null."), rules.responseStateFlow.value)
    }

    @Test
    fun showEventLogicAnswersFragmentWebViewOrDoNotShow() = runBlocking {
        // Loads the server's rules first, so ShowEventLogic has rules for "show_form" and
        // "show_webview" to match.
        GetRulesDeploymentOnTimeInterval()(OblanorServer.DEPLOYMENT_KEY, true)
        val noon = TimeProvider(Clock.fixed(Instant.parse("2025-06-02T12:00:00Z"), ZoneOffset.UTC))
        val logic = ShowEventLogic(timeProvider = noon)
        // Each event gets its own answer: a fragment, a webview, and for an event no rule names,
        // DoNotShow with EventDoesNotExist.
        assertEquals(ShowFormEvent.ShowFormFragment(OblanorServer.FORM_KEY), logic("show_form", false, false))
        assertEquals(ShowFormEvent.ShowFormWebView(OblanorServer.FORM_KEY), logic("show_webview", false, false))
        assertEquals(ShowFormEvent.DoNotShow(Reason.EventDoesNotExist), logic("no_such_event", false, false))
    }

    @Test
    fun clearCacheDeletesTheFormsAndKeepsTheRules() = runBlocking {
        val service = LocalDatabaseService()
        service.insertForm(FormEntity(OblanorServer.FORM_KEY, surveyKey = OblanorServer.FORM_KEY))
        service.insertFormRules(FormRulesEntity("r", "r", OblanorServer.FORM_KEY, null, "passive", 0, null, null, null, false, events = listOf("e"), domain = domain))
        // ClearCache drops the forms only, and the one rule stored beside them survives.
        ClearCache().invoke()
        assertTrue(service.getAllForms().isEmpty())
        assertEquals(1, service.getAllFormsRules().size)
    }

    @Test
    fun feedbackIsPosted() = runBlocking {
        val model = FeedbackPostModel(followUp = false, token = "t", surveyId = 41, domain = domain, data = listOf(DataModel("Stars", "rating", "4")))
        assertEquals(ResponseSource.Success(true), PostFeedbackData()(model, 1))
        // The body read back carries the model's surveyId under "surveyid".
        assertEquals(41, JsonParser.parseString(kept("/api/1/data").last()).asJsonObject["surveyid"].asInt)
    }

    @Test
    fun emailNotificationCarriesSurveyKeyEmailAndFeedback() = runBlocking {
        val feedback = listOf(DataModel("Stars", "rating", "4"))
        // The feedback list travels in the same body as the survey key and e-mail, under
        // "feedback".
        assertEquals(ResponseSource.Success(true), PostEmailNotification()(domain, OblanorServer.FORM_KEY, "someone@company.example", feedback))
        val body = JsonParser.parseString(kept("/survey/public/notify-user").last()).asJsonObject
        assertEquals(OblanorServer.FORM_KEY, body["surveyKey"].asString)
        assertEquals("someone@company.example", body["email"].asString)
        assertEquals("Stars", body["feedback"].asJsonArray[0].asJsonObject["label"].asString)
    }

    @Test
    fun encodedScreenshotIsPostedAndTheServersTokenReturned() = runBlocking {
        // A 4×4 ARGB bitmap is encoded and posted, and the answer holds the server's token of 16
        // characters, as in the token check of StandInServerTest.
        val token = (PostEncodedScreenshot()(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) as ResponseSource.Success).data
        assertEquals(16, token.length)
        // Checks only that a non-empty base64 string reached the server, not its content.
        assertTrue(JsonParser.parseString(kept("/screen/mobile").last()).asJsonObject["base64"].asString.isNotEmpty())
    }

    @Test
    fun metricsArePosted() = runBlocking {
        val props = EventProps("1", "open", "0", "modal", "1", "2", "2", "app", "event")
        val metrics = MetricsModel(Dextra("form_closed", props), "en", "2025-06-02T12:00:00", domain, "t", "s", "u", "r", "title", "agent", "1x1")
        assertEquals(ResponseSource.Success(Unit), PostMetrics().invoke(metrics))
        // The event name is read back from inside the body's "Dextra" object.
        assertEquals("form_closed", JsonParser.parseString(kept("/datapoints").last()).asJsonObject["Dextra"].asJsonObject["eventName"].asString)
    }

    @Test
    fun retryKeepsTheFeedbackAndStopsOnceItIsPosted() {
        val model = FeedbackPostModel(followUp = true, token = "t", surveyId = 77, domain = domain, data = emptyList())
        // Only this model's posts count: a form sheet's retry left by an earlier test may still post its own.
        fun posts() = kept("/api/1/data").count { JsonParser.parseString(it).asJsonObject["surveyid"]?.asInt == 77 }
        // Counted before the retry starts, so only the retry's own posts add to it.
        val before = posts()
        val scheduler = TestCoroutineScheduler()
        // Starts on a test dispatcher, so its waits pass in virtual time as drive() advances the
        // scheduler.
        PostingFeedbackRetry(model, StandardTestDispatcher(scheduler))
        // Runs until one post with surveyid 77 is kept, or until 20 s of real time pass.
        drive(scheduler) { posts() > before }
        // 200 ms more with no stop condition; a second post here would break the count below.
        drive(scheduler, 200) { false }
        assertEquals(before + 1, posts())
        // After the successful post the feedback is still the DAO's latest, so the retry keeps it
        // rather than deleting it.
        assertEquals(model, runBlocking { AuthorizationHelper.database.deploymentDao().getLatestFeedback() }?.feedbackPostModel)
    }

    @Test
    fun businessEmailIsValidAndFreeMailIsNot() = runBlocking {
        // ValidateEmail answers a plain Boolean: true for a company domain and false for free
        // mail.
        assertTrue(ValidateEmail()(domain, "someone@company.example"))
        assertEquals(false, ValidateEmail()(domain, "someone@gmail.com"))
    }

    @Test
    fun initializeDIHandsTheApplicationToTheSdk() {
        val application = Application()
        InitializeDIUseCase()(application)
        // The very Application passed in must be the one AuthorizationHelper holds, not a copy.
        assertSame(application, AuthorizationHelper.context)
    }
}

/** Runs the scheduler's work (virtual time included) until done() holds or maxMillis of real time have passed. */
internal fun drive(scheduler: TestCoroutineScheduler, maxMillis: Long = 20_000, done: () -> Boolean) {
    // Real-time deadline; virtual time on the scheduler does not count against it.
    val end = System.currentTimeMillis() + maxMillis
    // done() is checked first, so a condition that already holds returns at once without advancing
    // anything.
    while (!done() && System.currentTimeMillis() < end) {
        // Runs every queued task and moves virtual time over pending delays, so a 15 000 ms wait
        // costs no real time.
        scheduler.advanceUntilIdle()
        // Lets work on other threads, such as a request in flight, progress between rounds; at 5
        // ms per round, the default 20 000 ms allows at most about 4 000 rounds.
        Thread.sleep(5)
    }
}
