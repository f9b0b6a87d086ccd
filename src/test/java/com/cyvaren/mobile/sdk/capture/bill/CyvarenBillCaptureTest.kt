package com.cyvaren.mobile.sdk.capture.bill

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException
import com.cyvaren.mobile.sdk._internal.dagger.Injector
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestEvent
import com.cyvaren.mobile.sdk._internal.impl.event.FrameState
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewFrameEvent2
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenBillCaptureTest {
    /**
     * Started by its intent, the bill screen shows its injected overlay, gives its adapter default
     * settings and starts the controller: a captured frame goes to detection, which the
     * unlicensed SDK refuses.
     */
    @Test
    fun startsTheControllerWithDefaultSettings() {
        val activity = Robolectric.buildActivity(BillCaptureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BillCaptureActivity::class.java)).setup().get()

        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertSame(activity.overlayView, content.getChildAt(0))
        assertEquals(DocumentBaseOverlayView::class.java, activity.overlayView.javaClass)
        assertEquals(DocumentDetectionSettings.EdgeDetection.ISG, activity.adapter.detectionSettings.edgeDetection)

        val bus = Injector.getInjector(activity).bus
        bus.post(UseVideoChangedEvent(true))
        bus.post(PreviewFrameEvent2(FrameState(false), CyvarenCapture.picture(40, 30, Color.GRAY), false, null))
        val refused = assertThrows(KmcRuntimeException::class.java) { bus.post(CaptureRequestEvent(false)) }
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, refused.errorInfo)
        assertFalse(activity.isFinishing)
    }
}
