/*
 * Tests the passport and bill paths of the capture SDK under Robolectric. One test drives the
 * passport extractor directly against RTTI. The others drive the bill and passport workflow
 * screens without running their capture screen: each test reads the intent the workflow started
 * for a result, puts any image into the injector's image storage under the id its CaptureData
 * names, and hands a result back with receiveResult. Extraction answers come back on the main
 * looper, so tests pump it with CyvarenCapture.idleUntil, which fails after 10 s.
 */
package com.cyvaren.mobile.sdk.capture

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity
import com.cyvaren.mobile.sdk.capture.bill.BillParameters
import com.cyvaren.mobile.sdk.capture.model.CaptureData
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity
import com.cyvaren.mobile.sdk.extract.id.DataField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenPassportBillTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reading servers runs its lazy initializer, which sets the RTTI and KTA URL system
     * properties, so this must happen before any extractor is created.
     */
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
        // The listener stores both arguments, and the wait below ends as soon as either one is
        // non-null.
        extractor.setListener { response, error -> answer = response; failure = error }

        // The picture's size is what comes back as Image1Size, so 1250 x 880 must read "1250x880".
        extractor.extract(Image(CyvarenCapture.picture(1250, 880, Color.LTGRAY)))
        CyvarenCapture.idleUntil { answer != null || failure != null }

        // The failure is checked first, so a server error shows up here rather than as a null
        // answer on the next line.
        assertNull(failure)
        val fields = CyvarenCapture.fields(answer!!)
        assertEquals("1250x880", fields["Image1Size"])
        assertEquals("passport", fields["xIdType"])
    }

    /**
     * The bill workflow, started by its intent with KTA in its parameters, starts the bill capture
     * screen with them; the image that screen captures is extracted and is the workflow's result.
     */
    @Test
    fun billWorkflowExtractsTheCapturedBill() {
        // Choosing KTA here lets the next assertions check that the workflow passes this parameter
        // object, unchanged in server type, on to the capture screen.
        val parameters = BillParameters().apply { extractionParameters.serverType = ExtractionParameters.ServerType.KTA }
        val screen = Robolectric.buildActivity(BillWorkflowActivity::class.java,
            Intent(app, BillWorkflowActivity::class.java).putExtra(CaptureActivity.PARAMETERS, parameters)).setup()
        val bill = screen.get()
        // setup() has already created and resumed the workflow, which started the capture screen
        // for a result; this reads that intent without running the screen.
        val capture = shadowOf(bill).nextStartedActivityForResult.intent
        assertEquals(BillCaptureActivity::class.java.name, capture.component!!.className)
        assertEquals(ExtractionParameters.ServerType.KTA,
            (capture.getSerializableExtra(CaptureActivity.PARAMETERS) as BillParameters).extractionParameters.serverType)

        // The image is stored before the result is delivered, because the workflow looks it up by
        // the CaptureData id when the result arrives.
        Injector.getInjector(app).imageStorage.putImage("bill-page", CyvarenCapture.picture(620, 877))
        shadowOf(bill).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(CaptureActivity.CAPTURE_DATA, CaptureData("bill-page")))
        shot(bill, "bill-workflow")
        // The workflow's extraction finishes on the main looper, so the test waits for the screen
        // to finish instead of asserting at once.
        CyvarenCapture.idleUntil { bill.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(bill).resultCode)
        @Suppress("UNCHECKED_CAST")
        val fields = shadowOf(bill).resultIntent.getSerializableExtra(ExtractActivity.RESULT) as List<DataField>
        // A 620 x 877 white picture is expected as one image of size "620x877" with brightness
        // 255.
        assertEquals(mapOf("ImageCount" to "1", "Image1Size" to "620x877", "Image1Brightness" to "255"), CyvarenCapture.fields(fields))
        screen.destroy()
    }

    /** Turned while the captured bill is being extracted: the new screen extracts it and answers. */
    @Test
    fun billWorkflowRecreatedDuringExtractionStillAnswers() {
        // The screen is started without an intent extra, so it runs with its default parameters.
        val screen = Robolectric.buildActivity(BillWorkflowActivity::class.java).setup()
        val capture = shadowOf(screen.get()).nextStartedActivityForResult.intent
        Injector.getInjector(app).imageStorage.putImage("turned-page", CyvarenCapture.picture(400, 300))
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(CaptureActivity.CAPTURE_DATA, CaptureData("turned-page")))
        // recreate() replaces the activity while the extraction is still pending; the new instance
        // must finish with RESULT_OK, so the pending work has to reach it.
        val bill = screen.recreate().get()
        CyvarenCapture.idleUntil { bill.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(bill).resultCode)
        screen.destroy()
    }

    /** The passport workflow's capture, refused for want of a licence: the refusal is the workflow's result. */
    @Test
    fun passportWorkflowReturnsTheCapturesRefusal() {
        // The capture screen's class is asserted to be the bill capture screen even for the
        // passport workflow; only its parameters, PassportParameters, differ.
        val screen = Robolectric.buildActivity(PassportWorkflowActivity::class.java, Intent(app, PassportWorkflowActivity::class.java)).setup()
        val passport = screen.get()
        val capture = shadowOf(passport).nextStartedActivityForResult.intent
        assertEquals(BillCaptureActivity::class.java.name, capture.component!!.className)
        assertTrue(capture.getSerializableExtra(CaptureActivity.PARAMETERS) is PassportParameters)
        shot(passport, "passport-workflow")

        // A cancelled result that carries the ERROR extra stands for a capture the SDK refused.
        shadowOf(passport).receiveResult(capture, Activity.RESULT_CANCELED,
            Intent().putExtra(CaptureActivity.ERROR, ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING))

        // No looper pumping is needed here: handing the refusal back finishes the workflow within
        // receiveResult.
        assertTrue(passport.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(passport).resultCode)
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, shadowOf(passport).resultIntent.getSerializableExtra(CaptureActivity.ERROR))
        screen.destroy()
    }

    /**
     * Unlike CyvarenCapture.shot, this writes every time, into a fixed directory it creates, and
     * returns nothing.
     */
    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File("/tmp/shots/h17b").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
