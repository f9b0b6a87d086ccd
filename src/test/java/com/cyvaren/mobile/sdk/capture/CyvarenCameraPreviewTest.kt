/*
 * Tests CameraPreviewController without a real camera. It covers a status change reported from a
 * background thread, and frames passed to analyze as hand-built ImageProxy objects. A YUV_420_888
 * frame built from known NV21 bytes must reach the preview callback as those same bytes. A JPEG
 * frame must reach it cut to its crop rectangle. The last test starts the camera with no device to
 * bind, and checks that takePicture still calls back, with null data.
 */
package com.cyvaren.mobile.sdk.capture

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.CameraState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cyvaren.kmc.kut.utilities.AppContextProvider
import com.cyvaren.mobile.sdk._internal.impl.ArgbToYuvConverter
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice
import com.cyvaren.mobile.sdk.status.CameraStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

/** What the CameraX camera reports reaches its callbacks: its status on the main thread, and its frames. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CyvarenCameraPreviewTest {
    private val controller = CameraPreviewController()

    /** A frame as CameraX hands it to the analyzer. */
    private class Frame(
        private val format: Int, private val width: Int, private val height: Int,
        private val planes: Array<ImageProxy.PlaneProxy>, private var crop: Rect = Rect(0, 0, width, height),
    ) : ImageProxy {
        // Set by close, so tests can check that analyze closes the frame it was given.
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect!! }
        override fun getFormat() = format
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes() = planes
        // Throws, so the test fails if the controller ever asks these frames for their image info.
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        // Reports the frame's format and size but has no planes, so pixel data is only available
        // through the proxy's own planes.
        override fun getImage(): Image = object : Image() {
            override fun getFormat(): Int = this@Frame.format
            override fun getWidth(): Int = this@Frame.width
            override fun getHeight(): Int = this@Frame.height
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = emptyArray()
            override fun close() {}
        }
    }

    private fun plane(buffer: ByteBuffer, rowStride: Int, pixelStride: Int) = object : ImageProxy.PlaneProxy {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        // Each call returns a duplicate, which shares the bytes but has its own position, so one
        // reader's reads don't move the position another reader sees.
        override fun getBuffer(): ByteBuffer = buffer.duplicate()
    }

    private fun cameraPicture(): ByteArray {
        var picture: ByteArray? = null
        // The picture is delivered through the main looper, so the looper is idled before the
        // result is read. The !! fails the test if no picture arrived.
        CameraDevice().takePicture(false) { picture = it }
        shadowOf(Looper.getMainLooper()).idle()
        return picture!!
    }

    @Test
    fun statusOnTheMainThread() {
        val statuses = mutableListOf<Pair<CameraStatus, Boolean>>()
        controller.setCameraStatusListener { statuses.add(it to (Looper.myLooper() == Looper.getMainLooper())) }
        // The observer is called on a worker thread, and that thread is joined before the looper
        // runs. The recorded true shows that the listener ran on the main thread.
        Thread { controller.cameraStateObserver.onChanged(CameraState.create(CameraState.Type.OPEN)) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CameraStatus.OPEN to true), statuses)
        assertTrue(controller.isCameraOpen)
    }

    @Test
    fun yuvFramesReachThePreviewCallbackAsNv21() {
        val width = 4
        val height = 2
        // Each pixel gets distinct color bits, i times 0x203040 under full alpha (pixel 1 is
        // 0xff203040), so any misplaced byte would change the output.
        val argb = IntArray(width * height) { 0xff000000.toInt() or (it * 0x203040) }
        val nv21 = ArgbToYuvConverter().convertArgbToYuv(argb, width, height)
        // NV21 is the Y plane (4 * 2 = 8 bytes) followed by 4 interleaved V/U bytes. chroma views
        // those last 4 bytes, starting with V.
        val chroma = ByteBuffer.wrap(nv21, width * height, width * height / 2).slice()
        // YUV_420_888 as cameras give it: the U and V planes interleaved in one buffer (stride 2).
        val u = chroma.duplicate().apply { position(1) }.slice()
        // The planes go in Y, U, V order. V is the chroma view itself, starting at the first V
        // byte.
        val frame = Frame(ImageFormat.YUV_420_888, width, height, arrayOf(
            plane(ByteBuffer.wrap(nv21, 0, width * height).slice(), width, 1),
            plane(u, width, 2),
            plane(chroma, width, 2)))
        val frames = mutableListOf<ByteArray>()
        // The size check runs inside the callback, so a wrong width or height fails the test from
        // within analyze.
        controller.setPreviewCallbackWithBuffer({ data, w, h -> frames.add(data); assertEquals(width to height, w to h) }, null)
        controller.analyze(frame)
        assertArrayEquals(nv21, frames.single())
        assertTrue(frame.closed)
    }

    @Test
    fun jpegFramesAreCroppedToTheirCropRect() {
        val jpeg = cameraPicture()
        val size = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // The single JPEG plane has row and pixel strides of 0. The crop rectangle is the top-left
        // quarter, so the result should decode at half the width and half the height.
        val frame = Frame(ImageFormat.JPEG, size.width, size.height, arrayOf(plane(ByteBuffer.wrap(jpeg), 0, 0)),
            Rect(0, 0, size.width / 2, size.height / 2))
        val frames = mutableListOf<ByteArray>()
        controller.setPreviewCallbackWithBuffer({ data, _, _ -> frames.add(data) }, null)
        controller.analyze(frame)
        val cropped = BitmapFactory.decodeByteArray(frames.single(), 0, frames.single().size)
        assertEquals(size.width / 2 to size.height / 2, cropped.width to cropped.height)
    }

    /** A capture that fails (here: no camera to bind) still answers the picture callback, with no data. */
    @Test
    fun aFailedCaptureAnswersWithNoPicture() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextProvider.setContext(activity)
        // The view and the activity are both real, but Robolectric offers no camera for the bind
        // to find.
        controller.startCamera(null, PreviewView(activity), activity)
        // Listeners run in the order added: when this one runs, the controller has tried to bind.
        var bound = false
        ProcessCameraProvider.getInstance(activity).addListener({ bound = true }, ContextCompat.getMainExecutor(activity))
        CyvarenCapture.idleUntil { bound }
        val pictures = mutableListOf<ByteArray?>()
        controller.takePicture(null) { data, _, _, _ -> pictures.add(data) }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one callback arrives, and its data is null.
        assertEquals(listOf<ByteArray?>(null), pictures)
    }
}
