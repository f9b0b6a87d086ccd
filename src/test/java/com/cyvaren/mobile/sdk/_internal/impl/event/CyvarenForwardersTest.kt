/*
 * Registers one forwarder at a time on a fresh SafeBus, posts the bus events it handles, and
 * records in heard what its public listener receives. Several forwarders filter or convert along
 * the way. Autofocus is reported only on change, and page detection only when a page was found.
 * Levelness is truncated to whole degrees, and a captured image is stamped with the last pitch and
 * roll seen. A listener that throws is caught by its forwarder, so later posts still reach the
 * other listeners.
 */
package com.cyvaren.mobile.sdk._internal.impl.event

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Point
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener
import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceListener
import com.cyvaren.mobile.sdk._internal.impl.SafeBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each bus event reaches its public listener through its forwarder, registered on the SDK's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenForwardersTest {
    /**
     * Each test gets a new bus and list, because JUnit creates a new instance for each test
     * method.
     */
    private val bus = SafeBus()
    private val heard = mutableListOf<Any>()

    private fun bitmap() = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)

    @Test
    fun autoFocusIsHeardOnChangeOnly() {
        bus.register(AutoFocusForwarder(AutoFocusResultListener { heard.add(it.isAutoFocusResult) }))
        bus.post(FocusChangedEvent(true))
        bus.post(FocusChangedEvent(true))
        bus.post(FocusChangedEvent(false))
        assertEquals(listOf(false, true, false), heard)
    }

    @Test
    fun cameraInitialization() {
        bus.register(CameraInitializedForwarder(CameraInitializationListener { heard.add(it) }))
        val event = CameraInitializationEvent(this)
        bus.post(event)
        assertEquals(listOf(event), heard)
    }

    @Test
    fun cameraInitializationFailure() {
        bus.register(CameraInitFailedForwarder(CameraInitializationFailedListener { heard.add(it.cause) }))
        val cause = IllegalStateException("no camera")
        bus.post(CameraInitFailedBusEvent(cause))
        assertEquals(listOf(cause), heard)
    }

    @Test
    fun imageCapturedCarriesTheLastLevelness() {
        bus.register(ImageCapturedForwarder(ImageCapturedListener { heard.add(it.image) }))
        // The levelness event comes first. The forwarder keeps its pitch 3.5 and roll -2.5 and
        // writes them into the image of the next capture.
        bus.post(LevelChangedEvent(3.5f, -2.5f, 0f, 0f))
        val captured = ImageCapturedBusEvent(bitmap())
        bus.post(captured)
        assertSame(captured.image, heard.single())
        assertEquals(3.5f, captured.image.imagePitch, 0f)
        assertEquals(-2.5f, captured.image.imageRoll, 0f)
    }

    @Test
    fun levelnessInWholeDegrees() {
        bus.register(LevelnessForwarder(LevelnessListener { heard.add(it.pitch to it.roll) }))
        bus.post(LevelChangedEvent(2.9f, -2.9f, 0f, 0f))
        // 2.9 and -2.9 become 2 and -2, which is truncation toward zero, not rounding.
        assertEquals(listOf(2 to -2), heard)
    }

    @Test
    fun pageDetectionOnlyWhenDetected() {
        bus.register(PageDetectionForwarder(PageDetectionListener { heard.add(it.bounds) }))
        val bounds = BoundingTetragon(Point(0, 0), Point(4, 0), Point(4, 2), Point(0, 2))
        bus.post(PreviewFrameBusEvent(FrameState(false), bitmap(), false, null))
        // Only this frame, whose detection flag is true and which carries bounds, reaches the
        // listener. The first frame is dropped.
        bus.post(PreviewFrameBusEvent(FrameState(false), bitmap(), true, bounds))
        assertEquals(listOf(bounds), heard)
    }

    @Test
    fun previewFrame() {
        bus.register(PreviewFrameForwarder(PreviewCallbackListener { heard.add(it.frame) }))
        // The listener receives the RealtimeVideoEvent object itself, not the
        // PreviewImageReadyBusEvent wrapped inside it.
        val frame = RealtimeVideoEvent(PreviewImageReadyBusEvent(FrameState(false), bitmap()))
        bus.post(frame)
        assertEquals(listOf(frame), heard)
    }

    @Test
    fun stability() {
        bus.register(StabilityDelayForwarder(StabilityDelayListener { heard.add(it.stability) }))
        bus.post(StabilityEvent(77))
        assertEquals(listOf(77), heard)
    }

    @Test
    fun torchLuminance() {
        bus.register(TorchLuminanceForwarder(TorchLuminanceListener { heard.add(listOf(it.luminance, it.minLuminance, it.maxLuminance)) }))
        bus.post(TorchLuminanceBusEvent(5, 1, 9))
        assertEquals(listOf(listOf(5, 1, 9)), heard)
    }

    /** A listener's failure is logged by its forwarder and does not reach the one who posted. */
    @Test
    fun aFailingListenerDoesNotStopThePost() {
        bus.register(StabilityDelayForwarder(StabilityDelayListener { throw IllegalStateException("listener") }))
        bus.register(LevelnessForwarder(LevelnessListener { heard.add(it.pitch) }))
        // The stability listener throws here, yet post returns normally, and the next post still
        // reaches the levelness listener, which records pitch 1.
        bus.post(StabilityEvent(10))
        bus.post(LevelChangedEvent(1f, 0f, 0f, 0f))
        assertEquals(listOf(1), heard)
    }
}
