/*
 * Drives three statistics clients (event, image capture and property change) and reads back the
 * rows they write through AppStatsBaseClient.rows. Each test filters on its own session key or
 * client instance id, so rows written by other tests don't interfere. The last test checks that a
 * client's event timer thread does not keep the client reachable, and that the thread ends once
 * the client is collected.
 */
package com.cyvaren.mobile.sdk.appstats

import android.app.Application
import com.cyvaren.kmc.ken.engines.data.ImageSource
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsSessionEvent
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType.*
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The statistics clients write their rows through the base client into the statistics tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenAppStatsTest {
    /**
     * Returns every row of the named table whose value in the given column equals value. Each row
     * is read as a map from column name to value.
     */
    private fun rows(table: String, column: String, value: Any) = AppStatsBaseClient.rows(table).filter { it[column] == value }

    @Test
    fun sessionAndErrorRows() {
        val client = AppStatsEventClient()
        client.postBeginSession(APP_STATS_BEGIN_SESSION_EVENT, "session-a", "Capture")
        client.postSessionEvent(APP_STATS_LOG_SESSION_EVENT, AppStatsSessionEvent("Extract", "ok"))
        // A session event posted with the error log type writes no session row, which is why only
        // three session rows are expected below.
        client.postSessionEvent(APP_STATS_ERROR_LOG_EVENT, AppStatsSessionEvent("Ignored", "wrong event type"))
        client.postError(APP_STATS_ERROR_LOG_EVENT, ErrorInfo.KMC_GN_UNKNOWN_ERROR)
        // A failed end is recorded as type SessionCompleteFailed, under the same category
        // ("Capture") that was given at begin.
        client.postSessionEnd(APP_STATS_END_SESSION_EVENT, false, "cancelled")

        val session = rows("SessionEvent", "SessionKey", "session-a")
        assertEquals(listOf("BeginSession", "Extract", "SessionCompleteFailed"), session.map { it["Type"] })
        assertEquals(listOf("Capture", "Capture", "Capture"), session.map { it["Category"] })
        // The client remembers the Id of the last session row it wrote, which is the
        // end-of-session row.
        assertEquals(session.last()["Id"], client.lastSessionEventID)
        val error = rows("ErrorLog", "SessionKey", "session-a").single()
        // The error row carries the code and the description that come with the ErrorInfo value
        // that was posted.
        assertEquals(-1001, error["ErrorCode"])
        assertEquals("The operation failed", error["ErrorDescription"])
    }

    @Test
    fun captureIndicatorsOnChangeAndCapturesWithTheirImage() {
        val client = ImgCaptureAppStatsClient(AppStatsInstanceType.APP_STATS_IMAGE_CAPTURE_CONTROL)
        // Values 3, 3 and 5 are each followed by a focus event. The repeated 3 writes no row.
        for (value in listOf(3, 3, 5)) {
            client.setValue(value)
            client.onCaptureEvent(APP_STATS_IMG_CAPTURE_FOCUS)
        }
        client.logImageCapture(APP_STATS_IMG_FORCE_CAPTURE_EVENT, "image-7")

        val events = rows("ImgCaptureEvent", "InstanceId", client.instanceId)
        // Rows: 3 from the first focus, 5 from the third, then 5 again from the forced capture,
        // which logs the current value.
        assertEquals(listOf(3, 5, 5), events.map { it["Value"] })
        assertEquals(listOf(APP_STATS_IMG_CAPTURE_FOCUS, APP_STATS_IMG_CAPTURE_FOCUS, APP_STATS_IMG_FORCE_CAPTURE_EVENT), events.map { it["EventType"] })
        // The capture also writes an Image row under the given image id, with CAPTURE as its
        // source.
        assertEquals(ImageSource.CAPTURE, rows("Image", "Id", "image-7").single()["Source"])
    }

    @Test
    fun propertyChangesOnlyWhenTheValueChanges() {
        val client = PropertyChangeAppStatsClient("settings", AppStatsInstanceType.APP_STATS_IMAGE_PROCESSOR, true)
        client.onPropertyChanged(APP_STATS_PROPERTY_CHANGE_EVENT, AppStatsPropertyType.PROP_TYPE_UNUSED, null, "90")
        // Old and new values are the same here, so no row is written. Null to "90" and "90" to
        // "75" each write one row holding the new value.
        client.onPropertyChanged(APP_STATS_PROPERTY_CHANGE_EVENT, AppStatsPropertyType.PROP_TYPE_UNUSED, "90", "90")
        client.onPropertyChanged(APP_STATS_PROPERTY_CHANGE_EVENT, AppStatsPropertyType.PROP_TYPE_UNUSED, "90", "75")

        assertEquals(listOf("90", "75"), rows("PropertyChangeEvent", "InstanceId", client.instanceId).map { it["PropertyValue"] })
    }

    /** A client that repeats its focus event every 10 ms, held here only weakly, and its timer's thread. */
    private fun timedClient(): Pair<WeakReference<AppStatsBaseClient>, Thread> {
        // The client exists only inside this function, so after it returns the caller holds it
        // only through the weak reference.
        val client = ImgCaptureAppStatsClient("discarded", AppStatsInstanceType.APP_STATS_IMAGE_CAPTURE_CONTROL, true)
        client.onCaptureEvent(APP_STATS_IMG_CAPTURE_FOCUS)
        client.startEventTimer(APP_STATS_IMG_CAPTURE_FOCUS, 10)
        // The timer's thread is found by its name, "AppStats " followed by the client's name.
        // single fails if there is no such thread, or more than one.
        return WeakReference<AppStatsBaseClient>(client) to Thread.getAllStackTraces().keys.single { it.name == "AppStats discarded" }
    }

    /** A discarded client's event timer lets the client go, and its thread ends. */
    @Test
    fun aDiscardedClientsTimerEnds() {
        val (client, thread) = timedClient()
        // A ten-second limit in nanoseconds, so a thread that never ends fails the asserts instead
        // of hanging the test.
        val end = System.nanoTime() + 10_000_000_000
        while ((client.get() != null || thread.isAlive) && System.nanoTime() < end) {
            // gc is requested on every round because one request need not collect the client. join
            // then waits up to 50 ms for the thread to end.
            System.gc()
            thread.join(50)
        }
        assertNull(client.get())
        assertFalse(thread.isAlive)
    }
}
