/*
 * Runs a document capture screen on the Cyvaren capture view. onCreate applies the stored
 * language, inflates the layout, reads the showTips extra and wires a CameraViewModel whose
 * one-shot event opens the tips route through the Flutter bridge. initCaptureView registers this
 * activity as the capture listener, configures the guidance experience with orientation off and
 * fixed stability, roll and pitch thresholds, and starts capture; the shutter forces a picture.
 * onImageCaptured writes a JPEG to a new storage path and posts a PathRoute, or a
 * NullableTextRoute with the error message, on the app event bus before finishing. Logout, back
 * and up navigation also post events and close the screen.
 */
package nl.cylator.modules.camera

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider

import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder

import com.squareup.otto.Subscribe
import livedata.LiveDataHelper

import nl.cylator.R
import nl.cylator.app.App
import nl.cylator.flutter_integration.FlutterBridgeActivity
import nl.cylator.flutter_integration.routes.Route

import base.BaseActivity
import app.ui.binding.CameraLayoutBinding
import events.BackEvent
import routes.LogoutEvent
import app.routes.NullableTextRoute
import app.routes.PathRoute
import logging.AppLogger
import media.ImageFormat
import prefs.LanguagePrefs
import utils.ImageStorage

/**
 * Cyvaren document capture screen. On capture it writes a JPEG, posts its path as a PathRoute and
 * closes.
 */
class CameraActivity : BaseActivity(), ImageCapturedListener {

    /**
     * Obtained through CameraViewModelFactory so that it receives showTips, and kept across
     * configuration changes by ViewModelProvider.
     */
    private lateinit var cameraViewModel: CameraViewModel
    private var showTips = true

    /**
     * Built in initCaptureView around the capture view and holds the capture criteria and the
     * guidance messages.
     */
    private lateinit var documentCaptureExperience: DocumentCaptureExperience

    private lateinit var binding: CameraLayoutBinding

    /**
     * Invoked through the event bus when a LogoutEvent is posted; it closes the screen and posts a
     * NullableTextRoute without a message.
     */
    @Subscribe
    fun logoutHappened(event: LogoutEvent) {
        finish()
        App.eventBus().post(NullableTextRoute())
    }

    /**
     * The default handling finishes the activity, and BackEvent is posted afterwards.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        App.eventBus().post(BackEvent())
    }

    /**
     * Used only to report the screen name; no menu items are inflated, and returning true still
     * lets the menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        sendScreenName(getString(R.string.camera_screen_title))
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A failure anywhere in setup is logged and posted as a NullableTextRoute carrying its
        // message, and the activity finishes instead of crashing.
        try {
            super.onCreate(savedInstanceState)
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LanguagePrefs().getLanguage()))
            binding = CameraLayoutBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setToolbar()
            binding.shutterView.setOnClickListener {
                takePicture()
            }
            // The extra is read as a string, and parseBoolean returns true only for "true" in any
            // case, so a missing extra (null) gives false and turns tips off.
            showTips = java.lang.Boolean.parseBoolean(intent.getStringExtra(SHOW_TIPS))
            cameraViewModel = ViewModelProvider(
                this,
                CameraViewModelFactory(showTips)
            )[CameraViewModel::class.java]

            if (showTips) {
                // Opens the tips when the view model emits showTipsModal, which it does only when
                // the tips are due.
                LiveDataHelper.observeEvent(this, cameraViewModel.showTipsModal) {
                    showTipsDialog()
                }
                // The action button opens the tips on demand and records the tips modal in
                // analytics.
                binding.actionButton.setOnClickListener {
                    App.analytics().trackScreen(getString(R.string.analytics_modalTips))
                    showTipsDialog()
                }
            } else {
                binding.actionButton.visibility = View.GONE
            }
            // Capture setup comes last, after the binding and the listeners exist.
            initCaptureView()
        } catch (e: Throwable) {
            AppLogger.log(e)
            App.eventBus().post(NullableTextRoute(e.message))
            print(e.message)
            finish()
        }
    }

    private fun setToolbar() {
        setSupportActionBar(binding.footer.toolbar)
        this.title = getString(R.string.camera_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initCaptureView() {
        with(binding.captureView) {
            useVideoFrame = false
            // The listener is registered before capture starts, so no image is missed.
            addOnImageCapturedListener(this@CameraActivity)
            documentCaptureExperience = DocumentCaptureExperience(this)
        }
        documentCaptureExperience.apply {
            guidanceFrameColor =
                ContextCompat.getColor(this@CameraActivity, R.color.color_guidance_frame)
        }.let {
            // Orientation is switched off, and the companion values 95, 20 and 20 are set as the
            // stability, roll and pitch limits.
            val captureCriteriaHolder = DocumentCaptureExperienceCriteriaHolder()
            with(captureCriteriaHolder) {
                setOrientationEnabled(false)
                stabilityThreshold = STABILITY_THRESHOLD
                rollThreshold = ROLL_THRESHOLD
                pitchThreshold = PITCH_THRESHOLD
            }
            documentCaptureExperience.setCaptureCriteria(captureCriteriaHolder)
            setMessages(documentCaptureExperience)
        }
        // Starts capture; the image comes back through onImageCaptured, registered above.
        documentCaptureExperience.takePicture()
    }

    /**
     * Pushes the Flutter camera tips route over this screen and plays the upward transition.
     */
    private fun CameraActivity.showTipsDialog() {
        FlutterBridgeActivity.openRoute(Route.CAMERA_TIPS, this)
        transitionUp()
    }

    /**
     * Called by the shutter button; the forced image still arrives through onImageCaptured.
     */
    private fun CameraActivity.takePicture() {
        binding.captureView.forceTakePicture()
    }

    /**
     * Four guidance messages get localized text and the shared style; the zoom-out, center, rotate
     * and captured messages are hidden.
     */
    private fun setMessages(capture: DocumentCaptureExperience) {
        with(capture) {
            configureMessage(userInstructionMessage, R.string.camera_documentNotVisible)
            configureMessage(zoomInMessage, R.string.camera_zoomInOnDocument)
            zoomOutMessage.visibility = false
            configureMessage(holdParallelMessage, R.string.camera_alignFramePartially)
            configureMessage(holdSteadyMessage, R.string.camera_holdStill)
            centerMessage.visibility = false
            rotateMessage.visibility = false
            capturedMessage.visibility = false
        }
    }

    /**
     * Gives every configured message the same look: portrait orientation, text size 18 and white
     * text on the British green background.
     */
    private fun configureMessage(message: CaptureMessage, messageId: Int) =
        with(message) {
            setMessage(getString(messageId))
            orientation = CaptureMessage.KUIMessageOrientation.PORTRAIT
            textSize = 18
            backgroundColor = ContextCompat.getColor(this@CameraActivity, R.color.colorBackgroundBritishGreen)
            textColor = ContextCompat.getColor(this@CameraActivity, R.color.colorWhite)
        }

    /**
     * The guard matters because binding is lateinit, and if onCreate failed before inflating,
     * accessing it here would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.captureView.removeOnImageCapturedListener(this)
        } catch (e: Throwable) {
            AppLogger.log(e)
        }
    }

    /**
     * The up arrow closes the screen with the downward transition and posts BackEvent, just as the
     * back button does; other items return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                transitionDown()
                App.eventBus().post(BackEvent())
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Forces JPEG output and a fresh file path on the captured image before anything is written.
     */
    override fun onImageCaptured(event: ImageCapturedEvent) {
        with(event.image) {
            imageMimeType = Image.ImageMimeType.MIMETYPE_JPEG
            imageFilePath =
                ImageStorage.createFilePath("DeclarerenImages", "ProcessedImage", ImageFormat.JPEG.extension)
            try {
                imageWriteToFile()
                // Hands the written file path to whoever listens for PathRoute on the bus.
                App.eventBus().post(PathRoute(this.imageFilePath))
            } catch (e: Exception) {
                // If writing fails, the error message is posted in place of a path.
                App.eventBus().post(NullableTextRoute(e.message))
                finish()
            }
        }
        // Runs after success and after a caught failure, so the screen closes once a capture has
        // been handled.
        finish()
    }

    companion object {
        /**
         * Intent extra key whose value must be the string "true" for tips to be shown.
         */
        const val SHOW_TIPS = "showTips"

        /**
         * Thresholds handed to the capture criteria in initCaptureView.
         */
        const val STABILITY_THRESHOLD = 95
        const val ROLL_THRESHOLD = 20
        const val PITCH_THRESHOLD = 20
    }
}
