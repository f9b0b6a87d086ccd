/*
 * Tests the check capture screen under Robolectric for the front and back sides. The start helper
 * builds the screen, registers this test on the screen's injected event bus before setup, and then
 * creates and draws it, so the use-video events posted while the screen starts are all recorded in
 * videoChanges. The tests check the overlay's texts, its sample image, the presenter's detection
 * settings and the capture's licence refusal. Each controller is kept in started so that @After
 * destroys it, and the last test checks that a screen's injector is dropped once the screen is
 * destroyed.
 */
package com.cyvaren.mobile.sdk.capture.check

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cyvaren.kmc.ken.engines.data.CheckSide
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper
import com.cyvaren.mobile.sdk.capture.CaptureActivity
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import com.cyvaren.mobile.sdk.capture.model.CaptureData
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CyvarenCheckCaptureTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Values from each UseVideoChangedEvent, in the order the bus delivered them; it is a fresh
     * list for each test.
     */
    private val videoChanges = mutableListOf<Boolean>()
    /**
     * Controllers still to be destroyed after the test; a test that destroys one itself removes it
     * first.
     */
    private val started = mutableListOf<ActivityController<CheckCaptureActivity>>()

    /** Ends the screens, as their callers do; their camera's preview stops. */
    @After
    fun destroy() = started.forEach { it.destroy() }

    /**
     * Called by the bus for each UseVideoChangedEvent while this test is registered on it.
     */
    @Subscribe
    fun onUseVideo(event: UseVideoChangedEvent) {
        videoChanges.add(event.useVideo)
    }

    /** Starts the screen by its intent, with this test listening on its bus from the start, and draws it. */
    private fun start(parameters: CheckParameters): CheckCaptureActivity {
        // The controller is built but not yet set up, so the activity exists and can give its
        // injector before onCreate runs.
        val controller: ActivityController<CheckCaptureActivity> = Robolectric.buildActivity(CheckCaptureActivity::class.java,
            Intent(app, CheckCaptureActivity::class.java).putExtra(CaptureActivity.PARAMETERS, parameters))
        // Registering here, before setup(), is what lets the events posted during creation and
        // resume reach onUseVideo.
        Injector.getInjector(controller.get()).bus.register(this)
        started.add(controller)
        return controller.setup().get().also {
            // Idling runs the work the screen posted to the main looper while it started, so the
            // overlay and presenter are settled before the assertions and the shot.
            shadowOf(Looper.getMainLooper()).idle()
            CyvarenCapture.shot(it, "check-" + parameters.side.name.lowercase())
        }
    }

    /**
     * Reads a private TextView of the overlay by its field name through reflection; renaming that
     * field makes this throw instead of failing an assertion.
     */
    private fun text(view: DocumentBaseOverlayView, field: String) =
        (DocumentBaseOverlayView::class.java.getDeclaredField(field).apply { isAccessible = true }.get(view) as TextView)

    @Test
    fun frontTakesVideoFramesWithItsTextsAndSampleAndEndsWithTheLicenceRefusal() {
        val activity = start(CheckParameters().apply { side = CheckSide.FRONT })
        val overlay = activity.overlayView as DocumentBaseOverlayView

        assertEquals("Fill the frame with the check", text(overlay, "instruction").text.toString())
        assertEquals(32f, text(overlay, "instruction").textSize)
        assertEquals("Center the check", text(overlay, "centerMessage").text.toString())
        val sample = (overlay.getChildAt(0) as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable
        assertTrue(sample.bitmap.sameAs(AuthorizationHelper.loadImage(app, "ic_demo_check_front")))
        // The side passed in the parameters has to reach the presenter's detection settings.
        assertEquals(CheckSide.FRONT, activity.presenter.detectionSettings.side)
        // The front's own switch, then the view's setting as its preview starts.
        assertEquals(listOf(true, true), videoChanges)

        CyvarenCapture.capture(activity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, shadowOf(activity).resultIntent.getSerializableExtra(CaptureActivity.ERROR))
    }

    @Test
    fun backMatchesTheStoredFrontsAspectRatio() {
        // The stored front is 600 wide and 1500 high.
        Injector.getInjector(app).imageStorage.putImage("front-1", CyvarenCapture.picture(600, 1500))
        val activity = start(CheckParameters().apply { side = CheckSide.BACK; reverseSideCheck = CaptureData("front-1") })

        val settings = activity.presenter.detectionSettings
        assertEquals(CheckSide.BACK, settings.side)
        // 1500 / 600 = 2.5, the stored front's height over its width, which the back's detection
        // is asked to match.
        assertEquals(2.5, settings.targetFrameAspectRatio, 1e-9)
        assertEquals(0.1, settings.aspectRatioFraction, 1e-9)
        val sample = ((activity.overlayView as DocumentBaseOverlayView).getChildAt(0) as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable
        assertTrue(sample.bitmap.sameAs(AuthorizationHelper.loadImage(app, "ic_demo_check_back")))
        // Unlike the front, the back records one use-video change only.
        assertEquals(listOf(true), videoChanges)
    }

    /** A screen gets one injector for its whole life, and none of it is kept once the screen is destroyed. */
    @Test
    fun theScreensInjectorEndsWithTheScreen() {
        val activity = start(CheckParameters().apply { side = CheckSide.FRONT })
        val injector = Injector.getInjector(activity)
        assertSame(injector, Injector.getInjector(activity))

        // Removing the controller before destroying it keeps @After from destroying it a second
        // time.
        started.removeLast().destroy()
        // After destruction, a lookup for the same activity no longer gets the old injector back.
        assertNotSame(injector, Injector.getInjector(activity))
    }
}
