/*
 * Tests that the ID extraction screen, started with a stored image's id and KTA parameters, sends
 * that image to the KTA server and returns the fields of its answer. The test waits on the main
 * looper until the screen finishes and then reads the field list from the result intent.
 */
package com.cyvaren.mobile.sdk.capture.id

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk.capture.CaptureActivity
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import com.cyvaren.mobile.sdk.capture.ExtractActivity
import com.cyvaren.mobile.sdk.capture.model.CaptureData
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters
import com.cyvaren.mobile.sdk.extract.id.DataField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenIdExtractTest {
    /** The ID screen, started by its intent, has the KTA server read the captured ID. */
    @Test
    fun extractsTheCapturedIdOnKta() {
        // Reading servers here sets the server URL properties before the screen is built.
        CyvarenCapture.servers
        val app = RuntimeEnvironment.getApplication()
        // The id "id-card" is what links this stored picture to the CaptureData in the intent
        // below.
        Injector.getInjector(app).imageStorage.putImage("id-card", CyvarenCapture.picture(856, 540))
        val parameters = IdParameters().apply { extractionParameters.serverType = ExtractionParameters.ServerType.KTA }
        val intent = Intent(app, IdExtractActivity::class.java)
            .putExtra(CaptureActivity.CAPTURE_DATA, CaptureData("id-card"))
            .putExtra(CaptureActivity.PARAMETERS, parameters)

        val activity = Robolectric.buildActivity(IdExtractActivity::class.java, intent).setup().get()
        // The server's answer is handled on the main looper, so the test pumps it until the screen
        // finishes.
        CyvarenCapture.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("UNCHECKED_CAST")
        val fields = shadowOf(activity).resultIntent.getSerializableExtra(ExtractActivity.RESULT) as List<DataField>
        // A white 856 x 540 picture is expected as one image, "856x540", with brightness 255.
        assertEquals(mapOf("ImageCount" to "1", "Image1Size" to "856x540", "Image1Brightness" to "255"), CyvarenCapture.fields(fields))
    }
}
