/*
 * Lets the user adjust a crop frame over the JPEG named by the path extra, then crops it with a
 * Cyvaren ImageProcessor set to file output and JPEG. saveImage builds a tetragon crop
 * configuration from IP_OPERATIONS, gives the processor a new storage path and starts processing.
 * imageOut then returns a ProcessedImage extra with RESULT_OK, or an error code and message with
 * RESULT_ERROR, and finishes. The crop frame read at start is the baseline for the unsaved-change
 * flag exposed to EditActivity.
 */
package nl.cylator.modules.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.LocaleListCompat

import com.cyvaren.kmc.ken.engines.ImageProcessor
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.kmc.ken.engines.processing.CropType
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo

import com.squareup.otto.Subscribe

import nl.cylator.R
import nl.cylator.app.App

import app.ui.binding.ReviewFooterBinding
import app.ui.binding.ReviewLayoutBinding
import routes.LogoutEvent
import media.ImageFormat
import prefs.LanguagePrefs
import unnamed.EditActivity
import utils.ImageStorage

/**
 * Shows the image from EXTRA_PATH with an adjustable crop frame. On confirm it crops with the
 * Cyvaren processor and returns a ProcessedImage or error details as the activity result.
 */
class CropImageActivity : EditActivity(), ImageProcessor.ImageOutListener {

    /**
     * Created with the activity, before onCreate, and registers this activity as its listener, so
     * processImage results come back to imageOut.
     */
    private val imageProcessor = ImageProcessor().apply {
        setProcessedImageRepresentation(Image.ImageRep.IMAGE_REP_FILE)
        setProcessedImageMimeType(Image.ImageMimeType.MIMETYPE_JPEG)
        addImageOutEventListener(this@CropImageActivity)
    }
    /**
     * Recomputed in onOptionsItemSelected by comparing the current crop frame with the baseline.
     */
    private var hasUnsavedChanges = false
    override fun getHasUnsavedChanges() = hasUnsavedChanges
    override fun setHasUnsavedChanges(hasUnsavedChanges: Boolean) { this.hasUnsavedChanges = hasUnsavedChanges }
    /**
     * Baseline crop frame: read in onCreate before the image is set, and moved to the current
     * frame after each processImage call, so a saved crop no longer counts as a change.
     */
    private lateinit var initialCropTetragon: BoundingTetragon

    private lateinit var binding: ReviewLayoutBinding
    lateinit var toolbarBinding: ReviewFooterBinding

    /**
     * Closes the screen without setting a result when a LogoutEvent is posted on the bus.
     */
    @Subscribe
    fun logoutHappened(event: LogoutEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LanguagePrefs().getLanguage()))
        binding = ReviewLayoutBinding.inflate(layoutInflater)
        toolbarBinding = binding.footer
        setContentView(binding.root)
        // Null when the extra is missing; it is passed to Image unchecked.
        val path = intent.getStringExtra(EXTRA_PATH)
        initialCropTetragon = binding.reviewCaptureView.cropTetragon
        with(binding.reviewCaptureView) {
            image = Image(path, Image.ImageMimeType.MIMETYPE_JPEG)
            setCropLineColor(ContextCompat.getColor(this@CropImageActivity, R.color.color_guidance_frame))
            setCropCornerColor(ContextCompat.getColor(this@CropImageActivity, R.color.color_guidance_frame))
            showCropRectangle(true)
        }
        // The confirm button is the only trigger for cropping and saving.
        binding.confirmButton.setOnClickListener { saveImage() }
        setToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        sendScreenName(getString(R.string.crop_screen_title))
        return true
    }

    private fun setToolbar() {
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.setCustomView(null)
        // The !! throws if the close icon cannot be loaded; the tinted icon replaces the default
        // up arrow.
        ResourcesCompat.getDrawable(resources, R.drawable.ic_close_white_vector, null)!!.let {
            val wrapDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, R.color.colorGeneralIconFilling))
            supportActionBar?.setHomeAsUpIndicator(wrapDrawable)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The flag is refreshed before the superclass handles the item, so it is current there; !=
     * uses BoundingTetragon's equals.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        hasUnsavedChanges = initialCropTetragon != binding.reviewCaptureView.cropTetragon
        return super.onOptionsItemSelected(item)
    }

    /**
     * A success status gives RESULT_OK with a ProcessedImage for the output path; any other status
     * gives RESULT_ERROR with that status's message.
     */
    override fun imageOut(event: ImageProcessor.ImageOutEvent) {
        if (event.status == ErrorInfo.KMC_SUCCESS) {
            Intent()
                .putExtra(EXTRA_IMAGE, ProcessedImage(event.image.imageFilePath))
                .apply {
                    setResult(Activity.RESULT_OK, this)
                }
        } else {
            Intent()
                .putExtra(EXTRA_ERROR_CODE, ERROR_CODE_OPTIMIZING_IMAGE_FAILED_ERROR)
                .putExtra(EXTRA_ERROR_MESSAGE, event.status.errMsg)
                .apply {
                    setResult(RESULT_ERROR, this)
                }
        }
        // Finishes after either branch, so the caller receives the result that was just set.
        finish()
    }

    /**
     * Records the crop modal in analytics, forces JPEG on the source image and crops along the
     * tetragon the user set.
     */
    override fun saveImage() {
        App.analytics().trackScreen(getString(R.string.analytics_modalCrop))
        binding.reviewCaptureView.image.imageMimeType = Image.ImageMimeType.MIMETYPE_JPEG
        ImageProcessorConfiguration(IP_OPERATIONS)
            .apply {
                cropType = CropType.CROP_TETRAGON
                croppingTetragon = binding.reviewCaptureView.cropTetragon
            }.let {
                imageProcessor.apply {
                    // A new path is requested from ImageStorage on each save.
                    processedImageFilePath =
                        ImageStorage.createFilePath(
                            "DeclarerenImages",
                            "ProcessedImage",
                            ImageFormat.JPEG.extension
                        )
                }.run {
                    try {
                        // The output is delivered through imageOut; the baseline then moves to the
                        // frame that was just saved.
                        processImage(binding.reviewCaptureView.image, it)
                        initialCropTetragon =
                            binding.reviewCaptureView.cropTetragon
                    } catch (e: java.lang.Exception) {
                        Intent()
                            .putExtra(EXTRA_ERROR_CODE, ERROR_CODE_OPTIMIZING_IMAGE_FAILED_ERROR)
                            .putExtra(EXTRA_ERROR_MESSAGE, e.message)
                            .apply {
                                setResult(RESULT_ERROR, this)
                            }
                        finish()
                    }
                }
            }
    }

    companion object {
        /**
         * Result extra that holds the ProcessedImage on success.
         */
        const val EXTRA_IMAGE = "image"
        /**
         * Input extra holding the path of the JPEG to crop.
         */
        const val EXTRA_PATH = "path"
        const val EXTRA_ERROR_CODE = "errorCode"
        const val EXTRA_ERROR_MESSAGE = "errorMessage"
        /**
         * A custom result code: Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so 1 stays
         * distinct from both.
         */
        private const val RESULT_ERROR = 1
        private const val IP_OPERATIONS = "_DoSkewCorrectionPage_"
        private const val ERROR_CODE_OPTIMIZING_IMAGE_FAILED_ERROR =
            "OptimizingImageFailedError"
    }
}
