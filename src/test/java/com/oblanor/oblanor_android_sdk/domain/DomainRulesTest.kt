/*
 * Checks how ShowEventLogic decides whether a form shows, one rule at a time, with time fixed
 * through a TimeProvider. It then checks the form refresh interval and the retry limit. Before
 * each test the server is started and AuthorizationHelper initialized. show() stores a single rule
 * for the event "open" and asks ShowEventLogic about that event. Each rule test pairs a setting
 * that lets the form show with one that stops it, so both outcomes of every check are exercised.
 */
package com.oblanor.oblanor_android_sdk.domain

import android.app.Application
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.core.time.TimeProvider
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormEntity
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ClockModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.TargetModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.domain.events.GetFormDataEvent
import com.oblanor.oblanor_android_sdk.domain.events.Reason
import com.oblanor.oblanor_android_sdk.domain.events.ShowFormEvent
import com.oblanor.oblanor_android_sdk.domain.model.FormRules
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetAndSaveFormData
import com.oblanor.oblanor_android_sdk.domain.usecases.retry.PostingFeedbackRetry
import com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic.ShowEventLogic
import com.oblanor.stub.OblanorServer
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

/** The rules the use cases rest on: ShowEventLogic's rule kinds at a fixed clock, the refresh interval, the retry limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomainRulesTest {
    /**
     * Every rule check measures against this instant, so the outcomes below do not depend on when
     * the tests run.
     */
    private val clock = Clock.fixed(Instant.parse("2025-06-02T12:00:00Z"), ZoneOffset.UTC)
    private val shown = ShowFormEvent.ShowFormFragment(OblanorServer.FORM_KEY)
    /**
     * The answer expected for every rejected rule in this class, whatever kind of rule rejects it.
     */
    private val notShown = ShowFormEvent.DoNotShow(Reason.DoesNotMatchesProactiveRules)

    @Before
    fun setUp() {
        OblanorServer.start()
        AuthorizationHelper.initialize(RuntimeEnvironment.getApplication())
    }

    /** Stores one rule for the event "open" and asks ShowEventLogic, at the fixed clock, whether its form shows. */
    private fun show(
        percentage: String? = null, trigger: String = "passive", session: Int = 0, target: List<TargetModel>? = emptyList(),
        date: DateModel? = null, clock: ClockModel? = null, shownTimestamp: String? = null,
    ): ShowFormEvent = runBlocking {
        LocalDatabaseService().insertFormRules(FormRulesEntity("r", "r", OblanorServer.FORM_KEY, percentage, trigger, session, target, date,
            clock, false, shownTimestamp = shownTimestamp, events = listOf("open"), domain = "app.feedback.example"))
        // this@DomainRulesTest is needed because the parameter named clock shadows the class's
        // fixed clock.
        ShowEventLogic(timeProvider = TimeProvider(this@DomainRulesTest.clock)).invoke("open", false, false)
    }

    @Test
    fun percentage() {
        // "100" lets every draw pass and "-1" lets none, so both answers are certain despite the
        // random draw.
        assertEquals(shown, show(percentage = "100"))
        assertEquals(notShown, show(percentage = "-1"))
    }

    @Test
    fun clock() {
        // At 12:00 the range 09:00 to 17:00 contains the hour, so the form shows, while "later"
        // than 13:00 fails because 12:00 comes earlier.
        assertEquals(shown, show(clock = ClockModel("between", "09:00", "17:00")))
        assertEquals(notShown, show(clock = ClockModel("later", "13:00", "")))
    }

    @Test
    fun date() {
        // Dates are day/month/year and the rule's day is one day before the fixed day, so "later"
        // passes and "earlier" fails.
        assertEquals(shown, show(date = DateModel("later", "01/06/2025", "")))
        assertEquals(notShown, show(date = DateModel("earlier", "01/06/2025", "")))
    }

    @Test
    fun androidTarget() {
        assertEquals(shown, show(target = listOf(TargetModel("android", emptyList()))))
        assertEquals(notShown, show(target = listOf(TargetModel("ios", emptyList()))))
    }

    /** A proactive rule shows again once its session (days) has passed since it was last shown (seconds). */
    @Test
    fun session() {
        // Seconds since the epoch at the fixed instant; stamps are written as these seconds in
        // decimal.
        val now = LocalDateTime.now(clock).toEpochSecond(ZoneOffset.UTC)
        assertEquals(shown, show(trigger = "proactive", session = 1, shownTimestamp = (now - Duration.ofDays(2).seconds).toString()))
        // With a session of 1 day (86 400 s), a stamp 172 800 s old shows the form again and one 3
        // 600 s old does not.
        assertEquals(notShown, show(trigger = "proactive", session = 1, shownTimestamp = (now - Duration.ofHours(1).seconds).toString()))
    }

    /** "exactly" matches the rule's whole day, 0 % never passes, and a first showing that the clock rejects is not stamped as shown. */
    @Test
    fun exactDateZeroPercentAndRejectedFirstShowing() {
        // The rule's day equals the fixed day, and "exactly" accepts it at 12:00, not only at the
        // day's start.
        assertEquals(shown, show(date = DateModel("exactly", "02/06/2025", "")))
        val never = FormRules("r", OblanorServer.FORM_KEY, "0", "passive", 0, null, null, null, false, listOf("open"), domain = "d")
        // With "0", not one of 1000 draws may pass.
        assertFalse((1..1000).any { ShowEventLogic().playPercentage(never) })
        // A proactive rule whose clock rejects 12:00; afterwards the stored row's shownTimestamp
        // must still be null.
        assertEquals(notShown, show(trigger = "proactive", session = 1, clock = ClockModel("later", "13:00", "")))
        assertNull(runBlocking { LocalDatabaseService().searchForExistingRuleId("r") }!!.shownTimestamp)
    }

    /** A stored form younger than the refresh interval (30 min) is kept; an older one is fetched again. */
    @Test
    fun refreshInterval() = runBlocking {
        val service = LocalDatabaseService()
        // Taken from the real clock read as UTC, because GetAndSaveFormData is built here with no
        // TimeProvider.
        val nowMillis = LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
        for ((minutes, refetched) in listOf(29L to false, 31L to true)) {
            // 29 minutes lies inside the 30-minute interval and 31 outside it, so only the second
            // pass must replace the text "kept".
            val added = (nowMillis - Duration.ofMinutes(minutes).toMillis()).toString()
            service.insertForm(FormEntity(OblanorServer.FORM_KEY, surveyKey = OblanorServer.FORM_KEY, text = "kept", dateTimeFormAdded = added))
            // Both passes answer FormDoesExists, so only the stored text tells a kept form from a
            // fetched one.
            assertEquals(GetFormDataEvent.FormDoesExists, GetAndSaveFormData()(OblanorServer.FORM_KEY, "app.feedback.example", false))
            assertEquals(refetched, service.getForm(OblanorServer.FORM_KEY)!!.text != "kept")
        }
    }

    /** Against a server that always fails, the retry posts 11 times, 15 s apart (virtual time), and then gives up. */
    @Test
    fun retryGivesUpAfterItsLimit() {
        val hits = AtomicInteger()
        // Port 0 lets the system choose a free loopback port, and every request is answered 503
        // with no body.
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { exchange ->
            // only this model's posts count: a form sheet's retry from an earlier test may still post here
            val body = String(exchange.requestBody.readBytes())
            if (runCatching { JsonParser.parseString(body).asJsonObject["surveyid"].asInt }.getOrNull() == 1) hits.incrementAndGet()
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        failing.start()
        // Kept so the finally block can point the SDK back at the earlier server for later tests.
        val standIn = System.getProperty(AuthorizationHelper.SERVER_PROPERTY)
        // The SDK reads its server from this property, so every retry post goes to the failing
        // server.
        System.setProperty(AuthorizationHelper.SERVER_PROPERTY, "http://127.0.0.1:${failing.address.port}")
        try {
            val scheduler = TestCoroutineScheduler()
            // Built on a test dispatcher, so its delays run in virtual time and only as drive()
            // advances the scheduler.
            PostingFeedbackRetry(FeedbackPostModel(followUp = false, token = "t", surveyId = 1, domain = "d", data = emptyList()), StandardTestDispatcher(scheduler))
            // 11 posts at 15 000 ms each reach 165 000 ms of virtual time.
            drive(scheduler) { scheduler.currentTime >= 11 * 15_000L }
            // A further 200 ms of real time with no stop condition; any post beyond the limit
            // would raise the count above 11.
            drive(scheduler, 200) { false }
            assertEquals(11, hits.get())
            // Virtual time stops at exactly 165 000 ms, so nothing is left scheduled after the
            // last post.
            assertEquals(11 * 15_000L, scheduler.currentTime)
        } finally {
            System.setProperty(AuthorizationHelper.SERVER_PROPERTY, standIn)
            failing.stop(0)
        }
    }
}
