/*
 * Calls DeploymentDataService, PostDataService and ValidationsService against the server that
 * OblanorServer.start() runs. It checks both their typed results and what reached the server.
 * Before each test the server is started and its base URL kept. lastKept then reads a JSON array
 * of the bodies that server kept for a path and returns the last one, so each post test makes its
 * request before reading back. One test uses only the SDK's Gson and sends no request.
 */
package com.oblanor.oblanor_android_sdk.data.network

import android.app.Application
import com.google.gson.JsonObject
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.google.gson.JsonParser
import com.oblanor.oblanor_android_sdk.data.models.deployment.responses.DeploymentModel
import com.oblanor.oblanor_android_sdk.data.models.metrics.Dextra
import com.oblanor.oblanor_android_sdk.data.models.metrics.EventProps
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.network.deserializer.FormResponseEvent
import com.oblanor.oblanor_android_sdk.data.network.services.DeploymentDataService
import com.oblanor.oblanor_android_sdk.data.network.services.PostDataService
import com.oblanor.oblanor_android_sdk.data.network.services.ValidationsService
import com.oblanor.stub.OblanorServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL
import java.security.MessageDigest

/** The SDK's network services through Retrofit/OkHttp, pointed at the stand-in of its servers (stubs/com/oblanor/stub). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInServerTest {
    /**
     * Base URL returned by OblanorServer.start(); lastKept appends paths to it.
     */
    private lateinit var server: String

    @Before
    fun setUp() {
        server = OblanorServer.start()
    }

    /** The last body that the stand-in kept for a path. */
    private fun lastKept(path: String): String = JsonParser.parseString(URL(server + path).readText()).asJsonArray.last().asString

    @Test
    fun deploymentRulesForAKey() = runBlocking {
        // The cast to ResponseSource.Success fails the test with a ClassCastException on any other
        // result, and the list must hold the two rule ids in this order.
        val rules = (DeploymentDataService().getDeploymentRules(OblanorServer.DEPLOYMENT_KEY) as ResponseSource.Success<DeploymentModel>).data.deployment
        assertEquals(listOf("rule-form", "rule-webview"), rules.map { it.ruleId })
        assertEquals(true, rules[1].webView)
        assertEquals(null, rules[1].session)
        assertEquals("between", rules[1].clock?.operator)
    }

    @Test
    fun formByKeyAndDomain() = runBlocking {
        val form = (DeploymentDataService().getForm(OblanorServer.FORM_KEY, "app.feedback.example") as FormResponseEvent.FormExists).formModel
        // Reads typeName from each block of the JSON object; toSet drops repeats, so 17 counts
        // distinct block kinds, not blocks.
        val typeNames = form.blocks!!.entrySet().map { it.value.asJsonObject["typeName"].asString }.toSet()
        assertEquals(17, typeNames.size)
        // The ?. chains turn a missing nested object into null, which fails the comparison, so
        // these checks also prove the nested objects were read.
        assertEquals(true, form.streamProperties?.notifyObject?.add_feedback)
        assertEquals("Customer", form.sendOptions?.forceCustomerObject?.label)
        assertEquals(3, form.streamProperties?.advanced?.template_id)
    }

    @Test
    fun unknownFormIsReportedAsNotExisting() = runBlocking {
        // An unknown key must come back as the FormDoesNotExist object rather than as an error or
        // an exception.
        assertEquals(FormResponseEvent.FormDoesNotExist, DeploymentDataService().getForm("no-such-form", "app.feedback.example"))
    }

    /** Through the SDK's Gson: a rule without clock and date keys is read, and a body with an error code is an error, not an absent form. */
    @Test
    fun ruleWithoutClockOrDateAndAnErrorCodeBody() {
        // The SDK's own Gson, so whatever deserializers it registers decide both results.
        val gson = AuthorizationHelper.provideGson()
        val rules = gson.fromJson("""{"code":200,"server_side":false,"deployment":[{"rule_id":"r","formKey":"f","trigger":"passive",
            "session":0,"events":["e"],"domain":"d"}]}""", DeploymentModel::class.java).deployment
        assertEquals(listOf(null, null), rules.single().let { listOf(it.clock, it.date) })
        // Here the code is the string "500", and the result must still be FormResponseEvent.Error.
        assertTrue(gson.fromJson("""{"code":"500","message":"internal error"}""", FormResponseEvent::class.java) is FormResponseEvent.Error)
    }

    @Test
    fun feedbackIsPostedAndKept() = runBlocking {
        val model = FeedbackPostModel(followUp = true, token = "t", surveyId = 7, domain = "app.feedback.example", data = listOf(DataModel("Stars", "rating", "5")))
        assertEquals(ResponseSource.Success(true), PostDataService().postData(model))
        // Read back from the server, the body uses the keys "surveyid" and "followup", so its JSON
        // names differ from the model's surveyId and followUp.
        val kept = JsonParser.parseString(lastKept("/api/1/data")).asJsonObject
        assertEquals(7, kept["surveyid"].asInt)
        assertTrue(kept["followup"].asBoolean)
    }

    @Test
    fun metricsArePostedAndKept() = runBlocking {
        val props = EventProps("1", "open", "0", "modal", "1", "2", "2", "app", "event")
        val metrics = MetricsModel(Dextra("form_opened", props), "en", "2024-01-01T10:00:00", "app", "t", "s", "u", "r", "title", "agent", "1x1")
        assertEquals(ResponseSource.Success(Unit), PostDataService().postMetricsData(metrics))
        // The event name is read from inside the body's top-level "Dextra" object.
        assertEquals("form_opened", JsonParser.parseString(lastKept("/datapoints")).asJsonObject["Dextra"].asJsonObject["eventName"].asString)
    }

    @Test
    fun screenshotUploadAnswersATokenMadeFromIt() = runBlocking {
        val body = JsonObject().apply { addProperty("base64", "aGVsbG8=") }
        val token = (PostDataService().postScreenShotBase64(body) as ResponseSource.Success<JsonObject>).data["token"].asString
        val upload = lastKept("/screen/mobile")
        // Hex of the SHA-256 digest of the exact kept body, two lower-case digits per byte. The
        // token must equal its first 16 digits, which are the first 8 bytes of the digest.
        val hash = MessageDigest.getInstance("SHA-256").digest(upload.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hash.take(16), token)
        assertEquals("aGVsbG8=", JsonParser.parseString(upload).asJsonObject["base64"].asString)
    }

    @Test
    fun emailNotificationIsPostedAndKept() = runBlocking {
        val body = JsonObject().apply { addProperty("surveyKey", OblanorServer.FORM_KEY); addProperty("email", "jan@company.example") }
        val result = PostDataService().postEmailNotificationData("https://app.feedback.example/survey/public/notify-user", body)
        assertEquals(ResponseSource.Success(true), result)
        // The URL passed names its own host, yet the body is read back from the started server
        // under the same path, so the request is sent there.
        assertEquals("jan@company.example", JsonParser.parseString(lastKept("/survey/public/notify-user")).asJsonObject["email"].asString)
    }

    @Test
    fun businessEmailIsValidatedFromItsDomain() = runBlocking {
        val url = "https://app.feedback.example/survey/public/validate-business-email"
        assertEquals(ResponseSource.Success(Unit), ValidationsService().validateEmail(url, "jan@company.example"))
        // The company address answers Success(Unit), while the free-mail address answers an Error
        // whose exception carries the message "Email is not valid".
        assertEquals("Email is not valid", (ValidationsService().validateEmail(url, "jan@gmail.com") as ResponseSource.Error).exception.message)
    }
}
