/*
 * Tests the check extraction screen against the extraction servers. The extract helper starts the
 * screen with a stored image id and the check parameters, waits on the main looper until it
 * finishes, and returns its result code and intent. The tests check that a back side with a stored
 * front sends both images, front first, to RTTI; that one side with KTA parameters sends one
 * image; and that the server's error text becomes the ERROR extra of a cancelled result.
 */
package com.cyvaren.mobile.sdk.capture.check

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import com.cyvaren.kmc.ken.engines.data.CheckSide
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk.capture.CaptureActivity
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import com.cyvaren.mobile.sdk.capture.ExtractActivity
import com.cyvaren.mobile.sdk.capture.model.CaptureData
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The check's extraction screen sends the captured sides to the server its parameters name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenCheckExtractTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Images are put into the application's injector storage, which is where the screen has to
     * find them by id.
     */
    private val storage = Injector.getInjector(app).imageStorage

    /**
     * Sets the server URL properties before any extraction screen reads them.
     */
    init {
        CyvarenCapture.servers
    }

    private fun extract(imageId: String, parameters: CheckParameters): Pair<Int, Intent> {
        val intent = Intent(app, CheckExtractActivity::class.java)
            .putExtra(CaptureActivity.CAPTURE_DATA, CaptureData(imageId))
            .putExtra(CaptureActivity.PARAMETERS, parameters)
        val activity = Robolectric.buildActivity(CheckExtractActivity::class.java, intent).setup().get()
        // Finishing the screen is the sign that the server's answer has been handled; idleUntil
        // fails after 10 s.
        CyvarenCapture.idleUntil { activity.isFinishing }
        return shadowOf(activity).resultCode to shadowOf(activity).resultIntent
    }

    @Test
    fun backAndStoredFrontGoToRttiFrontFirst() {
        // The white front gives brightness 255 and the black back gives 0, so the brightness
        // values show which image was sent in which position.
        storage.putImage("check-front", CyvarenCapture.picture(300, 200, Color.WHITE))
        storage.putImage("check-back", CyvarenCapture.picture(200, 100, Color.BLACK))
        val (code, result) = extract("check-back", CheckParameters().apply {
            side = CheckSide.BACK
            reverseSideCheck = CaptureData("check-front")
        })

        assertEquals(Activity.RESULT_OK, code)
        val response = result.getSerializableExtra(ExtractActivity.RESULT) as CheckExtractorResponse
        val fields = CyvarenCapture.fields(response.fields)
        // Two images arrive, image 1 is the 300 x 200 front and image 2 the 200 x 100 back, so the
        // front goes first even though the back is the captured image.
        assertEquals("2", fields["ImageCount"])
        assertEquals("300x200", fields["Image1Size"])
        assertEquals("255", fields["Image1Brightness"])
        assertEquals("200x100", fields["Image2Size"])
        assertEquals("0", fields["Image2Brightness"])
    }

    @Test
    fun oneSideGoesToKta() {
        storage.putImage("check-only", CyvarenCapture.picture(320, 140))
        val (code, result) = extract("check-only", CheckParameters().apply {
            extractionParameters.serverType = ExtractionParameters.ServerType.KTA
        })

        assertEquals(Activity.RESULT_OK, code)
        val fields = CyvarenCapture.fields((result.getSerializableExtra(ExtractActivity.RESULT) as CheckExtractorResponse).fields)
        assertEquals(mapOf("ImageCount" to "1", "Image1Size" to "320x140", "Image1Brightness" to "255"), fields)
    }

    /** An image that can't be read reaches the server empty; its error answer is what comes back. */
    @Test
    fun theServersErrorAnswerIsDeserialized() {
        // No image is stored under this id.
        val (code, result) = extract("never-stored", CheckParameters())

        assertEquals(Activity.RESULT_CANCELED, code)
        // The server's error message is passed on word for word as a string extra with
        // RESULT_CANCELED.
        assertEquals("Image 1 is not a JPEG image", result.getStringExtra(ExtractActivity.ERROR))
    }
}
