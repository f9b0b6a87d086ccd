/*
 * Drives the feedback SDK through the plugin's method channel (CHANNEL) and collects the form
 * states it streams back on EVENTS, against an OblanorServer. Before each test,
 * FormMetaDataBridge's metadata is cleared, a host is built and EVENTS is listened to. init calls
 * init_sdk and waits until the rules loop leaves Loading; trigger calls trigger_event and waits
 * for a number of states. Web-form tests find the WebViewFragment in the launcher's fragment
 * manager, take the JSInterface registered on its WebView as "OblanorSDK", and call its listeners
 * the way the page's script would. Rules sit in LocalDatabaseService, which tests read and change
 * directly under runBlocking.
 */
package nl.cylator.flutter_integration.oblanor_flutter

import android.view.View
import android.webkit.WebView
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.data.localdb.model.FormRulesEntity
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.DateModel
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.MainFormDialogFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.WebViewFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.jsinterface.JSInterface
import com.oblanor.oblanor_android_sdk.ui.oblanor.Oblanor
import com.oblanor.oblanor_android_sdk.ui.states.DeploymentRulesHttpResponseState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.stub.OblanorServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import nl.cylator.FlutterHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The feedback SDK driven from Flutter through the oblanor plugin's channel, against the servers' stand-in. */
@RunWith(RobolectricTestRunner::class)
class OblanorChannelTest {
    /**
     * This is a field initialiser, so each test instance starts its own server; its url is the
     * prefix for the page and api urls below.
     */
    private val server = OblanorServer.start()
    private lateinit var host: FlutterHost
    /** The form states that reached Flutter. */
    private val states get() = host.events.map { it.removePrefix("$EVENTS: ") }

    @Before
    fun start() {
        // The metadata is held outside the host, so it is cleared before each test; otherwise an
        // earlier test's keys would show up in the injected metaData.
        FormMetaDataBridge.removeAllData()
        host = FlutterHost()
        host.listen(EVENTS)
    }

    /** Ends the launcher, so that its collections end with it. */
    @After
    fun stop() {
        host.controller.pause().stop().destroy()
        host.idle()
    }

    /**
     * Every argument is a string pair, sent to the channel as one map.
     */
    private fun call(method: String, vararg arguments: Pair<String, String>) = host.call(CHANNEL, method, mapOf(*arguments))

    /** init_sdk, then waits for the rules loop's first fetch. */
    private fun init(key: String = OblanorServer.DEPLOYMENT_KEY) {
        call("init_sdk", "deploymentKey" to key, "pluginVersion" to "2.0.0")
        // It waits for any state other than Loading, so an error answer, as with an unknown key,
        // also ends the wait.
        host.idleUntil { Oblanor.getRulesDeploymentOnTimeInterval.responseStateFlow.value != DeploymentRulesHttpResponseState.Loading }
    }

    /** trigger_event, then waits until [count] states have reached Flutter. */
    private fun trigger(event: String, count: Int): List<String> {
        call("trigger_event", "eventName" to event)
        // The returned list holds every state so far, including those from before this trigger.
        host.idleUntil { states.size >= count }
        return states
    }

    private fun webForm(): WebViewFragment {
        // The fragment is added asynchronously, so the test waits for it; single() fails if two
        // web forms are open.
        host.idleUntil { host.activity.supportFragmentManager.fragments.any { it is WebViewFragment } }
        return host.activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
    }

    private fun webView(): WebView = webForm().requireView().findViewById(R.id.webView)

    /** Presses the stand-in page's Send as a browser would run its script (no JavaScript runs here): the page's own fields,
     *  typed into with [answers], go to the path its script posts to; then its oblanor_feedback_sent event's detail
     *  reaches the bridge as the SDK's injected listener hands it on (JSON, "key" read as "formKey"). Returns the posted body. */
    private fun pressSend(page: WebView, answers: Map<String, String>, bridge: JSInterface): String {
        // The page html is read from the server at the url the WebView last loaded.
        val html = URL(shadowOf(page).lastLoadedUrl).readText()
        val script = html.substringAfter("function send()")
        assertTrue("dispatchEvent(new CustomEvent('oblanor_feedback_sent'" in script)
        // Each input's name and data-type become a feedback entry; getValue throws if a field has
        // no answer in answers.
        val feedback = Regex("""<input name="([^"]*)" data-type="([^"]*)"""").findAll(html)
            .map { mapOf("label" to it.groupValues[1], "type" to it.groupValues[2], "value" to answers.getValue(it.groupValues[1])) }.toList()
        val body = Gson().toJson(mapOf("key" to Regex("""data-key="([^"]*)"""").find(html)!!.groupValues[1], "feedback" to feedback))
        (URL(server + Regex("""open\('POST', '([^']*)'\)""").find(script)!!.groupValues[1]).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; outputStream.use { it.write(body.toByteArray()) }; assertEquals(200, responseCode)
        }
        bridge.formSentListener(body.replaceFirst("\"key\":", "\"formKey\":"))
        return body
    }

    @Test
    fun initStartsTheThirtyMinuteRulesLoop() {
        init()
        val db = LocalDatabaseService()
        // This lambda counts the rules again on each call.
        val rules = { runBlocking { db.getAllFormsRules().size } }
        // The server serves two rules on the first fetch.
        assertEquals(2, rules())
        runBlocking { db.getAllFormsRules().forEach { db.deleteRule(it.ruleId) } }
        host.idleFor(Duration.ofMinutes(29))
        // At 29 minutes, plus up to 500 ms, the loop has not fetched again, so the emptied table
        // stays empty.
        host.idleUntil(Duration.ofMillis(500)) { rules() > 0 }
        assertEquals(0, rules())
        host.idleFor(Duration.ofMinutes(1))
        // One more minute reaches 30, and the next fetch brings the two rules back.
        assertTrue(host.idleUntil { rules() == 2 })
    }

    @Test
    fun webViewEventOpensTheStandInsFormWhoseBridgeStatesReachFlutter() {
        init()
        // show_webview yields two Loading states before the form opens.
        assertEquals(listOf("Loading", "Loading"), trigger("show_webview", 2))
        val page = webView()
        assertEquals("$server/survey/public/webview?key=${OblanorServer.FORM_KEY}", shadowOf(page).lastLoadedUrl)
        val bridge = shadowOf(page).getJavascriptInterface("OblanorSDK") as JSInterface
        // The loaded listener is expected to give FormOpened, and the redirect listener
        // Redirected.
        bridge.formLoadedListener("{}")
        bridge.formRedirectListener("""{"event":"show_webview","url":"https://example.com"}""")
        val answers = mapOf("Rating" to "5", "Comment" to "Nice")
        val body = pressSend(page, answers, bridge)
        // The server's data endpoint lists received bodies, and the last one must be the body just
        // posted.
        assertEquals(body, JsonParser.parseString(URL("$server/api/1/data").readText()).asJsonArray.last().asString)
        assertEquals(answers.values.toList(), JsonParser.parseString(body).asJsonObject["feedback"].asJsonArray.map { it.asJsonObject["value"].asString })
        // The hidden listener closes the fragment and yields FormClosed.
        bridge.formHiddenListener("{}")
        assertTrue(host.idleUntil { host.activity.supportFragmentManager.fragments.none { it is WebViewFragment } })
        assertEquals(listOf("Loading", "Loading", "FormOpened", "Redirected", "FormSent", "FormClosed"), states)
    }

    /** A sent event whose detail holds no feedback list (a page without fields) still reaches Flutter as FormSent. */
    @Test
    fun aSentEventWithoutFeedbackReachesFlutter() {
        init()
        trigger("show_webview", 2)
        (shadowOf(webView()).getJavascriptInterface("OblanorSDK") as JSInterface).formSentListener("""{"formKey":"${OblanorServer.FORM_KEY}"}""")
        assertTrue(host.idleUntil { "FormSent" in states })
    }

    @Test
    fun metadataAndTheScreenshotTokenAreInjectedIntoTheWebForm() {
        call("add_meta_data", "key" to "user", "value" to "42")
        call("add_meta_data", "key" to "plan", "value" to "gold")
        // plan is removed before init, so only user remains in the metadata.
        call("remove_meta_data", "key" to "plan")
        init()
        trigger("show_webview", 2)
        val page = webView()
        // It waits for the screenshot token script; onPageFinished is then called by hand, so the
        // metadata script it evaluates is the last one evaluated.
        host.idleUntil { shadowOf(page).lastEvaluatedJavascript.orEmpty().startsWith("var screenToken = 'token:") }
        shadowOf(page).webViewClient.onPageFinished(page, server)
        // The SDK adds its own "SDK version" entry next to the user's metadata.
        assertEquals("var metaData = JSON.parse('{\"user\":\"42\",\"SDK version\":\"Oblanor Android SDK 1.0.27\"}');", shadowOf(page).lastEvaluatedJavascript)
        call("remove_all_meta_data")
        shadowOf(page).webViewClient.onPageFinished(page, server)
        // After remove_all_meta_data, the next page finish injects only the SDK's own entry.
        assertEquals("var metaData = JSON.parse('{\"SDK version\":\"Oblanor Android SDK 1.0.27\"}');", shadowOf(page).lastEvaluatedJavascript)
    }

    @Test
    fun backCancelsTheWebFormAndTheEventCanOpenItAgain() {
        init()
        trigger("show_webview", 2)
        // Back on the dialog yields FormCanceled rather than FormClosed.
        @Suppress("DEPRECATION") webForm().requireDialog().onBackPressed()
        assertTrue(host.idleUntil { host.activity.supportFragmentManager.fragments.none { it is WebViewFragment } })
        assertEquals(listOf("Loading", "Loading", "FormCanceled"), states)
        // Clearing the events makes the next trigger's count of 2 count only new states.
        host.events.clear()
        // The same event opens the web form again after a cancel.
        trigger("show_webview", 2)
        webView()
    }

    @Test
    fun nativeFormEventOpensTheFormSheet() {
        init()
        // A native form gives Loading, FormOpened, Loading, an order unlike the web form's.
        assertEquals(listOf("Loading", "FormOpened", "Loading"), trigger("show_form", 3))
        assertTrue(host.idleUntil { host.activity.supportFragmentManager.fragments.any { it is MainFormDialogFragment } })
    }

    @Test
    fun anEventBeforeInitShowsNothingAndAfterInitItShows() {
        call("trigger_event", "eventName" to "show_form")
        // Even five seconds after an event sent before init, no state has reached Flutter.
        host.idleFor(Duration.ofSeconds(5))
        assertEquals(emptyList<String>(), states)
        init()
        assertTrue("FormOpened" in trigger("show_form", 3))
    }

    @Test
    fun aRuleThatSaysDontShowEndsInHasNotBeenShown() {
        init()
        runBlocking {
            // A rule inserted by hand for the event "closed" whose settings make the SDK decline
            // to show the form; after Loading the state is HasNotBeenShown.
            LocalDatabaseService().insertFormRules(FormRulesEntity("closed", "closed", OblanorServer.FORM_KEY, trigger = "passive", session = 0,
                target = emptyList(), date = DateModel("earlier", "01/01/2000", ""), events = listOf("closed"), domain = "app.feedback.example"))
        }
        assertEquals(listOf("Loading", "HasNotBeenShown", "Loading"), trigger("closed", 3))
    }

    @Test
    fun aServerErrorReachesFlutterAsAnError() {
        // The server answers 404 for an unknown deployment key, and the message reaches Flutter as
        // an "Error: " state.
        init("unknown-deployment")
        assertEquals(listOf("Loading", "Error: Error while fetching rules. error message: Request Error deployment rules. Response code is: 404"),
            trigger("show_form", 2))
    }

    /** The page's loaded event comes on the JS bridge's own thread: it throws nothing there, and the progress bar is
     *  hidden once the main thread runs. */
    @Test
    fun theLoadedEventFromTheBridgesThreadHidesTheProgressBar() {
        init()
        trigger("show_webview", 2)
        val bridge = shadowOf(webView()).getJavascriptInterface("OblanorSDK") as JSInterface
        var thrown: Throwable? = null
        // The listener runs on a thread of its own, and any Throwable it throws is kept; join()
        // makes the assert below see the result.
        Thread { try { bridge.formLoadedListener("{}") } catch (e: Throwable) { thrown = e } }.apply { start(); join() }
        assertEquals(null, thrown)
        // The progress bar is hidden, and FormOpened sent, only once the main looper has run.
        assertTrue(host.idleUntil { webForm().requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE && "FormOpened" in states })
    }

    /** A web form whose activity is recreated loads its own form again, though create() ran for another form meanwhile. */
    @Test
    fun aRecreatedWebFormLoadsItsOwnForm() {
        init()
        runBlocking {
            LocalDatabaseService().insertFormRules(FormRulesEntity("other", "other", "other-form", trigger = "passive", session = 0,
                target = emptyList(), date = DateModel("earlier", "01/01/2000", ""), events = listOf("other"), domain = "app.feedback.example"))
        }
        trigger("show_webview", 2)
        webView()
        // create() runs for another form between showing the first form and recreating the
        // activity.
        WebViewFragment.create("other-form", null, "other")
        host.controller.recreate()
        host.idleUntil { shadowOf(webView()).lastLoadedUrl != null }
        // The recreated form still loads FORM_KEY's url, so it keeps its own key rather than the
        // one last created.
        assertEquals("$server/survey/public/webview?key=${OblanorServer.FORM_KEY}", shadowOf(webView()).lastLoadedUrl)
    }

    private companion object {
        const val CHANNEL = "oblanor_flutter"
        const val EVENTS = "oblanor_flutter/events"
    }
}
