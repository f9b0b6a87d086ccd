package com.cyvaren.mobile.sdk.capture

import android.app.Application
import android.content.Intent
import android.graphics.Color
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.mobile.sdk._internal.dagger.ExtractorFactory
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk._internal.dagger.SdkComponent
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIBillDeserializerKtaFactory
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity
import com.cyvaren.mobile.sdk.capture.bill.KtaBillExtractor_Factory
import com.cyvaren.mobile.sdk.capture.bill.BillParameters
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity
import com.cyvaren.mobile.sdk.extract.id.DataField
import com.cyvaren.mobile.sdk.request.ExtractionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenPassportBillTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        CyvarenCapture.servers
    }

    /** The component's passport extractor asks RTTI for a passport (xIdType=passport). */
    @Test
    fun passportOnRtti() {
        val extractor = Injector.getInjector(app).passportExtractor
        extractor.setParameters(PassportParameters())
        var answer: List<DataField>? = null
        var failure: Exception? = null
        extractor.setListener { response, error -> answer = response; failure = error }

        extractor.extract(Image(CyvarenCapture.picture(1250, 880, Color.LTGRAY)))
        CyvarenCapture.idleUntil { answer != null || failure != null }

        assertNull(failure)
        val fields = CyvarenCapture.fields(answer!!)
        assertEquals("1250x880", fields["Image1Size"])
        assertEquals("passport", fields["xIdType"])
    }

    /** A bill on KTA, through the bill module's deserializer and the component's extractor. */
    @Test
    fun billOnKta() {
        val module = BillCaptureModule()
        val kta = KtaBillExtractor_Factory.create({ com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory { "bill-session" } },
            { com.cyvaren.mobile.sdk._internal.IImageToByteArray { image -> java.io.ByteArrayOutputStream().also { image.imageBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() } }).get()
        val deserializer = BillCaptureModule_GetIBillDeserializerKtaFactory.getIBillDeserializerKta(module, app, null)
        val request = ExtractionRequest(System.getProperty(KtaExtractor.URL_PROPERTY), kta,
            CheckCaptureModule.KtaExceptionResponseDeserializer(), listOf(Image(CyvarenCapture.picture(210, 297))))

        val task = ExtractorFactory.create(SdkComponent()) { request }.extractor.execute()
        task.waitForCompletion()

        val fields = CyvarenCapture.fields(deserializer.deserialize(task.result))
        assertEquals(mapOf("ImageCount" to "1", "Image1Size" to "210x297", "Image1Brightness" to "255"), fields)
    }

    /** The workflow screens, started by their intents, are given their workflow's parameters. */
    @Test
    fun workflowScreensGetTheirParameters() {
        val bill = Robolectric.buildActivity(BillWorkflowActivity::class.java, Intent(app, BillWorkflowActivity::class.java)).setup().get()
        val passport = Robolectric.buildActivity(PassportWorkflowActivity::class.java, Intent(app, PassportWorkflowActivity::class.java)).setup().get()

        val billParameters = field(bill, "_parameters") as BillParameters
        assertEquals(ExtractionParameters.ServerType.RTTI, billParameters.extractionParameters.serverType)
        assertTrue(field(passport, "_parameters") is PassportParameters)
    }

    private fun field(activity: Any, name: String): Any =
        activity.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(activity)
}
