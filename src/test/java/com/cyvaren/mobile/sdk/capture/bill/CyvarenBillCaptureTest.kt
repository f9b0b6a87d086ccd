package com.cyvaren.mobile.sdk.capture.bill

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseCaptureExperienceCriteriaHolder
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayView
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.mobile.sdk.capture.CaptureActivity
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import com.cyvaren.mobile.sdk.view.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CyvarenBillCaptureTest {
    /**
     * Started by its intent, the bill screen shows the camera's preview under its injected overlay
     * and gives its adapter default settings; a capture goes through the camera to detection, which
     * the unlicensed SDK refuses: the screen hands that error back as its result.
     */
    @Test
    fun captureEndsWithTheLicenceRefusal() {
        val controller = Robolectric.buildActivity(BillCaptureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BillCaptureActivity::class.java)).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(CameraView::class.java, content.getChildAt(0).javaClass)
        assertSame(activity.overlayView, content.getChildAt(1))
        assertEquals(DocumentBaseOverlayView::class.java, activity.overlayView.javaClass)
        assertEquals(DocumentDetectionSettings.EdgeDetection.ISG, activity.adapter.detectionSettings.edgeDetection)
        CyvarenCapture.shot(activity, "bill")

        CyvarenCapture.capture(activity)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, shadowOf(activity).resultIntent.getSerializableExtra(CaptureActivity.ERROR))
        controller.destroy()
    }

    /** A glare threshold set and then reset to the default is the threshold a fresh holder starts with. */
    @Test
    fun glareThresholdResetsToTheDefault() {
        val holder = DocumentBaseCaptureExperienceCriteriaHolder()
        val fresh = holder.glareThreshold
        holder.glareThreshold = 0.05
        holder.glareThreshold = holder.defaultGlareThreshold
        assertEquals(fresh, holder.glareThreshold, 0.0)
    }
}
