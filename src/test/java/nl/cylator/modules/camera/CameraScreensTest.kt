/*
 * Robolectric tests that drive the camera, edit and crop screens through a FlutterHost, on the
 * navigation and process_image channels. A request goes out with navigate or host.call. started
 * then takes the intent that the host (or a given screen) launched, builds that screen and adds
 * its controller to screens, which closeScreens tears down after each test. Pictures come from
 * photo, a JPEG whose left half is red and right half green, with a chosen EXIF orientation.
 * Because of that layout, isRed and isGreen at chosen pixels show how a screen rotated or cropped
 * it. Answers are read through path, and idleUntil keeps idling the host until a condition holds.
 */
package nl.cylator.modules.camera

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.ExifInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl
import com.google.gson.JsonParser
import nl.cylator.FlutterHost
import nl.cylator.R
import nl.cylator.app.App
import nl.cylator.flutter_integration.FlutterBridgeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import routes.LogoutEvent
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The camera, edit and crop screens and the process_image channel, as Flutter reaches them. */
@RunWith(RobolectricTestRunner::class)
class CameraScreensTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own host and its own
     * list of screens.
     */
    private val host = FlutterHost()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Each controller that started builds lands here. A test that destroys a screen itself removes
     * it first, so it is not destroyed twice.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** AppCompat keeps its screens across tests (a locale change recreates them): they end here. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    /** navigateTo without waiting: the reply comes when a screen posts its route. */
    private fun navigate(vararg arguments: Pair<String, String>) =
        FlutterHost.Reply().also { host.dart.invokeMethod("navigation", "navigateTo", hashMapOf(*arguments), it) }

    /** The screen that [from] started last, built from its intent. */
    private fun <T : Activity> started(cls: Class<T>, from: Activity = host.activity): ActivityController<T> {
        // nextStartedActivity takes the intent off the shadow's queue, so the next call sees the
        // one after it. peekNextStartedActivity leaves it in place. The assert fails when the last
        // started screen is of another class.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // setup() runs the screen through create, start, resume and visible, so its views are laid
        // out before the test reads sizes such as the toolbar's width.
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }
    }

    /**
     * Polls for up to 10 seconds, idling the host and sleeping 10 ms each round. On timeout it
     * returns quietly, so the assert that follows reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!done() && System.nanoTime() < end) { host.idle(); Thread.sleep(10) }
    }

    /** A JPEG in the cache: left half red, right half green. */
    private fun photo(width: Int, height: Int, orientation: Int = ExifInterface.ORIENTATION_NORMAL): File {
        // ARGB_8888 so the drawn colours are exact before JPEG compression.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.GREEN)
            // Red covers x from 0 to width/2. For 400×300, x below 200 is red and x from 200 on is
            // green.
            drawRect(0f, 0f, width / 2f, height.toFloat(), Paint().apply { color = Color.RED })
        }
        // Same file name on every call, so a later photo() in one test overwrites the earlier
        // file.
        val file = File(context.cacheDir, "photo.jpg")
        // Quality 95 keeps the colours close to pure, so the isRed and isGreen thresholds still
        // hold away from the red/green border.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The orientation tag is written into the saved file afterwards, because Bitmap.compress
        // writes no EXIF data. saveAttributes rewrites the file with the tag.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        return file
    }

    /**
     * The margins (over 200, under 60) allow for JPEG colour drift. Callers sample pixels well
     * away from the red/green border.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60
    private fun isGreen(pixel: Int) = Color.green(pixel) > 200 && Color.red(pixel) < 60

    /** The reply's {"path":…}, checked to lie under DeclarerenImages. */
    private fun path(reply: FlutterHost.Reply): String {
        // The reply's value must be a JSON string. An error reply, whose value is null, fails on
        // this cast.
        val path = JsonParser.parseString(reply.value as String).asJsonObject["path"].asString
        // Only the parent folder's name is checked, not where that folder lies.
        assertEquals("DeclarerenImages", File(path).parentFile?.name)
        return path
    }

    @Test
    fun navigationStartsTheScreensAndAnswersUnknownPages() {
        // An unknown page is answered through host.call with the error code pageNotFound, and no
        // screen is started.
        assertEquals("pageNotFound", host.call("navigation", "navigateTo", hashMapOf("page" to "map")).errorCode)
        val first = navigate("page" to "camera", "showTips" to "false")
        started(CameraActivity::class.java)
        // A second navigateTo before any route came back: the handler is on the bus once.
        val second = navigate("page" to "camera", "showTips" to "false")
        // While its camera screen is open, the second request stays unanswered.
        assertFalse(second.done)
        // Back on that screen answers the second request with a null value and no error code.
        started(CameraActivity::class.java).get().onBackPressed()
        assertTrue(second.done && second.value == null && second.errorCode == null)
        // The back press answered only the second request; the first one is still waiting.
        assertFalse(first.done)
        val path = photo(40, 30).path
        val edit = navigate("page" to "editImage", "path" to path)
        // Peeked rather than taken, so started() below can still consume the same intent. The
        // photo's path travels as the "image" extra.
        assertEquals(path, shadowOf(host.activity).peekNextStartedActivity().getStringExtra("image"))
        started(EditImageActivity::class.java).get().onBackPressed()
        // Unlike the camera's back, back on the edit screen answers with the error "No value from
        // cyvaren".
        assertEquals("No value from cyvaren", edit.errorCode)
    }

    @Test
    fun shutterTakesAPictureAndAnswersItsJpegPath() {
        val reply = navigate("page" to "camera", "showTips" to "false")
        val camera = started(CameraActivity::class.java)
        camera.get().findViewById<View>(R.id.shutterView).performClick()
        host.idle()
        // inJustDecodeBounds reads only the size and MIME type, without decoding pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path(reply), options)
        assertEquals(listOf("image/jpeg", 800, 600), listOf(options.outMimeType, options.outWidth, options.outHeight))
        assertTrue(camera.get().isFinishing)
    }

    @Test
    fun guidedCaptureWaitsUntilThePhoneIsLevelAndStill() {
        val sensors = context.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added before the screen starts, so the screen finds it when it
        // looks for sensors.
        shadowOf(sensors).addSensor(accelerometer)
        val reply = navigate("page" to "camera", "showTips" to "false")
        val camera = started(CameraActivity::class.java).get()
        val capture = camera.findViewById<ViewGroup>(R.id.capture)
        // single() fails unless the capture view has exactly one TextView child.
        val message = (0 until capture.childCount).map { capture.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals(camera.getString(R.string.camera_documentNotVisible), message.text)
        fun tilt(x: Float, y: Float, z: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, y, z)).build())
        // The reading (0, 5, 8.5) tilts the phone about atan(5/8.5) ≈ 30° from flat. The message
        // becomes the partial-alignment text, not hold still.
        tilt(0f, 5f, 8.5f); tilt(0f, 5f, 8.5f)
        assertEquals(camera.getString(R.string.camera_alignFramePartially), message.text)
        // (0, 0.5, 9.8) is about atan(0.5/9.8) ≈ 3° from flat. One such reading shows hold still
        // and takes no picture yet.
        tilt(0f, 0.5f, 9.8f)
        assertEquals(camera.getString(R.string.camera_holdStill), message.text)
        assertFalse(reply.done)
        // A second level reading in a row leads to the picture. It is answered once the host
        // idles.
        tilt(0f, 0.5f, 9.8f)
        host.idle()
        assertTrue(File(path(reply)).isFile)
    }

    @Test
    fun tipsOpenAtMostOnceInFourteenDays() {
        fun tipsRoute(): String? {
            // Opens a camera with tips on and returns the route of the screen that camera started,
            // or null when it started none.
            navigate("page" to "camera", "showTips" to "true")
            val camera = started(CameraActivity::class.java)
            host.idle()
            return shadowOf(camera.get()).nextStartedActivity?.getStringExtra(FlutterBridgeActivity.EXTRA_ROUTE)
        }
        assertEquals("/main/cameraTips", tipsRoute())
        // Right after a showing, the tips stay closed.
        assertNull(tipsRoute())
        // Moves the last-shown time 15 days back, one day past the fourteen-day limit, so the next
        // camera opens the tips again.
        CameraPrefs().save(CameraPrefs.cameraTipsLastShownKey, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15))
        assertEquals("/main/cameraTips", tipsRoute())
    }

    @Test
    fun theUpArrowShowsOnTheCameraAndEditScreensBars() {
        navigate("page" to "camera", "showTips" to "false")
        val camera = started(CameraActivity::class.java).get()
        navigate("page" to "editImage", "path" to photo(40, 30).path)
        for (screen in listOf(camera, started(EditImageActivity::class.java).get())) {
            val bar = screen.findViewById<View>(R.id.toolbar)
            // The bar is drawn into a bitmap of its laid-out size, because Robolectric draws
            // nothing on its own.
            val drawn = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
            // the arrow, left of the title: light pixels on the dark green bar
            val arrow = (0 until drawn.height).sumOf { y -> (0 until bar.height).count { x -> Color.luminance(drawn.getPixel(x, y)) > 0.5f } }
            assertTrue("${screen.localClassName}: $arrow light pixels", arrow > 20)
        }
    }

    @Test
    fun homeAnswersNullAndLogoutClosesTheCameraWithAnError() {
        // Without showTips, so the test relies on this request opening no tips screen.
        val home = navigate("page" to "camera")
        // The toolbar's home item answers like the camera's back: done, with no value and no
        // error.
        started(CameraActivity::class.java).get().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(home.done && home.value == null && home.errorCode == null)
        val logout = navigate("page" to "camera")
        val camera = started(CameraActivity::class.java)
        // The checks follow with no idling, so the answer and the finish must happen within post
        // itself.
        App.eventBus().post(LogoutEvent())
        assertEquals("No value from cyvaren", logout.errorCode)
        assertTrue(camera.get().isFinishing)
    }

    @Test
    fun editShowsThePhotoUprightRotatesCropsAndAnswersTheSavedImage() {
        // ROTATE_90 means turn 90° clockwise to show upright. A 400×300 file then displays as
        // 300×400, and the red left half becomes the top half.
        val reply = navigate("page" to "editImage", "path" to photo(400, 300, ExifInterface.ORIENTATION_ROTATE_90).path)
        val edit = started(EditImageActivity::class.java).get()
        val review = edit.findViewById<ImgReviewEditCntrl>(R.id.reviewCaptureView)
        // The upright image is 300 wide, red at (150, 50) in the top half and green at (150, 350)
        // in the bottom half.
        review.image.imageBitmap.let { assertTrue(it.width == 300 && isRed(it.getPixel(150, 50)) && isGreen(it.getPixel(150, 350))) }
        edit.findViewById<View>(R.id.secondaryButton).performClick()
        // After secondaryButton a quarter turn back gives 400×300 again: red at (50, 150) on the
        // left, green at (350, 150) on the right.
        review.image.imageBitmap.let { assertTrue(it.width == 400 && isRed(it.getPixel(50, 150)) && isGreen(it.getPixel(350, 150))) }
        edit.findViewById<View>(R.id.primaryButton).performClick()
        // The crop screen is started by the edit screen, not the host, so its intent is taken from
        // edit.
        val crop = started(CropImageActivity::class.java, edit).get()
        crop.findViewById<View>(R.id.confirmButton).performClick()
        // Confirm finishes the crop screen only later, so the test polls instead of idling once.
        idleUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // Robolectric does not carry a result back by itself. receiveResult hands the crop's
        // result to the edit screen, matched to the intent it started the crop with.
        shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        edit.findViewById<View>(R.id.cancelButton).performClick()
        // The confirm came without a drag, so the saved image keeps the turned-back 400×300 layout
        // with red on the left.
        BitmapFactory.decodeFile(path(reply)).let { assertTrue(it.width == 400 && it.height == 300 && isRed(it.getPixel(50, 150))) }
        assertTrue(edit.isFinishing)
    }

    /** A failed write, on the crop button or on done, answers the error, starts no crop screen and closes the screen. */
    @Test
    fun aFailedWriteAnswersTheErrorAndStartsNoCropScreen() {
        // The same failure is tried once with the crop button and once with the done button, each
        // on a fresh edit screen.
        for (button in listOf(R.id.primaryButton, R.id.cancelButton)) {
            val reply = navigate("page" to "editImage", "path" to photo(40, 30).path)
            val edit = started(EditImageActivity::class.java).get()
            // Replaces the DeclarerenImages folder with a plain file, so writing an image into it
            // fails. This happens after the screen started, so only the click meets the failure.
            File(context.filesDir, "DeclarerenImages").apply { deleteRecursively(); writeText("not a folder") }
            edit.findViewById<View>(button).performClick()
            assertEquals("No value from cyvaren", reply.errorCode)
            assertNull(shadowOf(edit).nextStartedActivity)
            assertTrue(edit.isFinishing)
        }
    }

    /** The crop screen that the edit screen opens for a [photo] of 100×80 pixels. */
    private fun cropScreen(): CropImageActivity {
        // 100×80 matches the fixed image size that drag converts from.
        navigate("page" to "editImage", "path" to photo(100, 80).path)
        val edit = started(EditImageActivity::class.java).get()
        edit.findViewById<View>(R.id.primaryButton).performClick()
        return started(CropImageActivity::class.java, edit).get()
    }

    /** Drags the crop corners (image pixels) [from] → [to] on the review control. */
    private fun CropImageActivity.drag(vararg moves: Pair<IntArray, IntArray>) {
        val view = findViewById<ImgReviewEditCntrl>(R.id.reviewCaptureView)
        // Drawn once, as the shown screen is (Robolectric doesn't draw): that fits the image into the view.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // Maps image pixels to view points as an aspect-kept, centred fit. For a 500×600 view:
        // scale = min(5, 7.5) = 5, dx = 0, dy = (600 − 400)/2 = 100, so corner (30, 20) lands at
        // (150, 200).
        val scale = minOf(view.width / 100f, view.height / 80f)
        val dx = (view.width - 100 * scale) / 2
        val dy = (view.height - 80 * scale) / 2
        fun touch(action: Int, p: IntArray) =
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, dx + p[0] * scale, dy + p[1] * scale, 0))
        for ((from, to) in moves) {
            // One down at the old corner, a single move to the new one, and an up there, so each
            // pair is one separate drag.
            touch(MotionEvent.ACTION_DOWN, from); touch(MotionEvent.ACTION_MOVE, to); touch(MotionEvent.ACTION_UP, to)
        }
    }

    @Test
    fun cropTurnsTheDraggedCornersIntoAnUprightImage() {
        val crop = cropScreen()
        // All four corners move inward to the rectangle x 30..70, y 20..60, a 40×40 area.
        crop.drag(intArrayOf(0, 0) to intArrayOf(30, 20), intArrayOf(100, 0) to intArrayOf(70, 20),
            intArrayOf(100, 80) to intArrayOf(70, 60), intArrayOf(0, 80) to intArrayOf(30, 60))
        crop.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The crop's result carries a ProcessedImage parcelable under "image", whose path is the
        // saved file.
        val image = shadowOf(crop).resultIntent.getParcelableExtra<ProcessedImage>("image")!!
        val cropped = BitmapFactory.decodeFile(image.path)
        assertEquals(listOf(40, 40), listOf(cropped.width, cropped.height))
        // Source columns 30..49 are red and 50..69 green, so crop columns 0..19 are red and 20..39
        // are green.
        assertTrue(isRed(cropped.getPixel(5, 20)) && isRed(cropped.getPixel(15, 5)))
        assertTrue(isGreen(cropped.getPixel(25, 20)) && isGreen(cropped.getPixel(35, 35)))
    }

    @Test
    fun aFailedCropReturnsCode1WithTheError() {
        val crop = cropScreen()
        // The top right corner dragged onto the diagonal: three corners in a line, no upright rectangle.
        crop.drag(intArrayOf(100, 0) to intArrayOf(50, 40))
        crop.findViewById<View>(R.id.confirmButton).performClick()
        idleUntil { crop.isFinishing }
        // Code 1 is neither RESULT_OK (−1) nor RESULT_CANCELED (0). It marks a failure, and the
        // error code and message ride in the result intent.
        assertEquals(1, shadowOf(crop).resultCode)
        assertEquals("OptimizingImageFailedError", shadowOf(crop).resultIntent.getStringExtra("errorCode"))
        assertTrue(shadowOf(crop).resultIntent.getStringExtra("errorMessage")!!.isNotEmpty())
    }

    @Test
    fun homeOnTheCropScreenSavesOnlyAChangedCrop() {
        val unchanged = cropScreen()
        unchanged.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idleUntil { unchanged.isFinishing }
        // With no drag, home reports cancelled. After one changed corner it reports RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).resultCode)
        val changed = cropScreen()
        changed.drag(intArrayOf(0, 0) to intArrayOf(10, 10))
        changed.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        idleUntil { changed.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(changed).resultCode)
    }

    @Test
    fun processImageAnswersTheProcessedPathAndCancelAnswersNull() {
        val source = photo(100, 80)
        // The red/green photo at 100×80 comes back as an image of the same size.
        val processed = BitmapFactory.decodeFile(path(host.call("process_image", "processImage", mapOf("path" to source.path))))
        assertEquals(listOf(100, 80), listOf(processed.width, processed.height))
        val cancel = host.call("process_image", "cancelProcessImage")
        // With nothing running, cancel is still handled: not notImplemented, null value, no error.
        assertTrue(cancel.done && !cancel.notImplemented && cancel.value == null && cancel.errorCode == null)
        assertEquals("pathNotFound", host.call("process_image", "processImage", mapOf("path" to "")).errorCode)
        // "$source.gone" is the source's path followed by ".gone", a file that does not exist.
        // That differs from the empty path answered just before.
        assertEquals("imageFileNotFound", host.call("process_image", "processImage", mapOf("path" to "$source.gone")).errorCode)
    }

    @Test
    fun cancelAnswersTheImageInProgressWithAnError() {
        val running = FlutterHost.Reply()
        // Sent without waiting, so the cancel below meets the request while it is still running.
        host.dart.invokeMethod("process_image", "processImage", mapOf("path" to photo(100, 80).path), running)
        // Cancel itself answers with no error code, even while a run is in progress.
        assertEquals(null, host.call("process_image", "cancelProcessImage").errorCode)
        idleUntil { running.done }
        // The cancelled request gets the same error code as a failed crop.
        assertEquals("OptimizingImageFailedError", running.errorCode)
        // The cancelled run's outcome answers no later request.
        val next = BitmapFactory.decodeFile(path(host.call("process_image", "processImage", mapOf("path" to photo(60, 40).path))))
        assertEquals(listOf(60, 40), listOf(next.width, next.height))
    }

    /** While the camera screen is shown, the shutter redraws every 25 ms; once the screen is closed, nothing of it is
     *  left on the main looper. */
    @Test
    fun theShutterStopsRedrawingWhenTheCameraScreenCloses() {
        navigate("page" to "camera", "showTips" to "false")
        val camera = started(CameraActivity::class.java)
        val looper = shadowOf(Looper.getMainLooper())
        // The looper runs a full second of queued work, so only tasks that keep re-posting
        // themselves are left.
        looper.idleFor(Duration.ofSeconds(1))
        // The next task is due 1 to 25 ms ahead, which fits a redraw posted every 25 ms.
        assertTrue(looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis() in 1..25)
        // Taken out of screens so closeScreens does not destroy it a second time.
        screens.remove(camera)
        camera.pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(1))
        // Duration.ZERO means nothing at all is left queued on the main looper.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }
}
