package com.cyvaren.mobile.sdk.capture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor
import com.cyvaren.mobile.sdk.extract.id.DataField
import hosts.ExtractionServer
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the capture SDK's tests share: the extraction servers' stand-in, pictures, waiting. */
object CyvarenCapture {
    /** One stand-in for the process, which the modules' settings point at. */
    val servers: ExtractionServer by lazy {
        ExtractionServer(0).also {
            System.setProperty(RttiExtractor.URL_PROPERTY, it.rttiUrl())
            System.setProperty(KtaExtractor.URL_PROPERTY, it.ktaUrl())
        }
    }

    fun picture(width: Int, height: Int, color: Int = Color.WHITE): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Runs the main looper until done, as the answers of the servers come back on it. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(done()) { "not done in 10 s" }
    }

    /** The window drawn as it shows (saved as a PNG under the directory `shots.dir` names, when set). */
    fun shot(activity: Activity, name: String): Bitmap {
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        System.getProperty("shots.dir")?.let { dir ->
            File(dir, "$name.png").apply { parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return bitmap
    }

    /** Presses a capture screen's capture button and runs the capture to its end. */
    fun capture(activity: CaptureActivity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        ((content.getChildAt(2) as ViewGroup).getChildAt(0) as Button).performClick()
        idleUntil { activity.isFinishing }
    }

    fun fields(fields: List<DataField>): Map<String, String> = fields.associate { it.name to it.value }
}
