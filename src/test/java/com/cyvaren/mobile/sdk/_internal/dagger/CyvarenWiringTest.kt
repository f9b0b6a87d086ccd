/*
 * Gets the bus from the Injector for the application, registers this test object as a subscriber,
 * and drives a video capture by posting events. The events are: video mode on, one preview frame,
 * then a capture request. The resulting captured event arrives through onCaptured. The second test
 * checks that exceptions thrown inside subscribers come out of post as KmcRuntimeException.
 */
package com.cyvaren.mobile.sdk._internal.dagger

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInitAndBusRegister
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestEvent
import com.cyvaren.mobile.sdk._internal.impl.event.FrameState
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent
import com.cyvaren.mobile.sdk._internal.impl.event.PitchOffsetEvent
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewFrameBusEvent
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SDK's component hands out one working bus per context, and the capture controller on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenWiringTest {
    /**
     * Created once per test instance. The first test checks that a second lookup with the same
     * application returns this same injector.
     */
    private val injector = Injector.getInjector(RuntimeEnvironment.getApplication())
    private val captured = mutableListOf<ImageCapturedBusEvent>()

    /**
     * Called by the bus for each ImageCapturedBusEvent once register(this) has run. It collects
     * the events so the test can count them.
     */
    @Subscribe
    fun onCaptured(event: ImageCapturedBusEvent) {
        captured.add(event)
    }

    @Test
    fun capturesTheLatestVideoFrame() {
        assertSame(injector, Injector.getInjector(RuntimeEnvironment.getApplication()))
        val bus = injector.bus
        assertSame(bus, injector.bus)
        // Done before any event is posted, so everything this injection sets up is in place when
        // the capture events arrive.
        injector.inject(ComponentsInitAndBusRegister())
        bus.register(this)

        bus.post(UseVideoChangedEvent(true))
        val frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        bus.post(PreviewFrameBusEvent(FrameState(false), frame, false, null))
        bus.post(CaptureRequestEvent(false))

        // single() fails unless exactly one capture event arrived. The captured bitmap is a
        // different object from the frame, but its pixels are equal.
        val image = captured.single().image.imageBitmap
        assertNotSame(frame, image)
        assertTrue(frame.sameAs(image))
        // The controller handed out is the one on the bus: a second request finds no frame left.
        injector.imageCaptureController.onCaptureRequest(CaptureRequestEvent(false))
        assertEquals(1, captured.size)
    }

    /** A subscriber's failure comes out of post as the SDK's error: its own, or unknown with the cause. */
    @Test
    fun anErrorInsideASubscriber() {
        val bus = injector.bus
        // The value is not used. The property is read only so that the injector creates it before
        // the pitch offset is posted.
        injector.orientationSensor
        // An offset of 200 is refused, and post passes the SDK's own error on with its ErrorInfo
        // unchanged.
        val refused = assertThrows(KmcRuntimeException::class.java) { bus.post(PitchOffsetEvent(200)) }
        assertEquals(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT, refused.errorInfo)

        val failure = IllegalStateException("subscriber")
        bus.register(object {
            @Subscribe
            fun onUseVideo(event: UseVideoChangedEvent): Unit = throw failure
        })
        val unknown = assertThrows(KmcRuntimeException::class.java) { bus.post(UseVideoChangedEvent(true)) }
        assertEquals(ErrorInfo.KMC_GN_UNKNOWN_ERROR, unknown.errorInfo)
        assertSame(failure, unknown.cause)
    }
}
