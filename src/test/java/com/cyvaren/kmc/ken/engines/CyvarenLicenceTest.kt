package com.cyvaren.kmc.ken.engines

import android.app.Application
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException
import com.cyvaren.mobile.sdk.capture.CyvarenCapture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * No licence is set for the SDK: document detection, check detection and glare removal refuse.
 * GlareRemover's native libraries can't be had: its package is instrumented, so that the Android
 * host's no-op stands in for System.loadLibrary there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.cyvaren.kmc.ken.engines"])
class CyvarenLicenceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun refused(start: () -> Unit) {
        val error = assertThrows(KmcRuntimeException::class.java) { start() }
        assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, error.errorInfo)
    }

    @Test
    fun unlicensedEnginesRefuse() {
        refused { DocumentDetector_Factory.create { app }.get() }
        // The licence is checked before the context, as the detector's comment says.
        refused { DocumentDetector(null) }
        refused { GlareRemover_Factory.create { app }.get() }
        refused { CheckDetector(app).detect(CheckDetectionSettings(), CyvarenCapture.picture(10, 10)) }
    }
}
