/*
 * Shows a captured photo for review, lets the user turn it in quarter turns, hands a rotated copy
 * to a crop screen and writes the final image as a JPEG. onCreate decodes the file named by the
 * EXTRA_IMAGE extra and corrects it with its EXIF data. It keeps that result as originalImage,
 * while the review view shows a working copy. The rotate button turns only the shown bitmap and
 * counts the turns. The crop button applies the whole count to originalImage, saves it and starts
 * CropImageActivity with request code 1, whose result replaces the shown image. The cancelButton
 * handler saves the shown image and posts an ImageRoute with its path.
 */
package nl.cylator.modules.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.LocaleListCompat
import com.cyvaren.kmc.ken.engines.data.Image
import nl.cylator.R
import nl.cylator.app.App
import app.ui.binding.ReviewButtonsBinding
import app.ui.binding.CameraFooterBinding
import routes.LogoutEvent
import app.routes.NullableTextRoute
import app.routes.ImageRoute
import utils.ImageStorage
import appinfo.ExifRotation
import media.ImageFormat
import prefs.LanguagePrefs
import unnamed.EditActivity

class EditImageActivity : EditActivity() {
    /**
     * Negative degrees turn counterclockwise in Matrix.postRotate, and each rotate press applies
     * this value once.
     */
    private val rotation90DegreesCounterclockwise: Float = -90.0f
    /**
     * Counts rotate presses and is only ever incremented; the crop handler multiplies it by -90,
     * so 3 presses turn originalImage by -270 degrees in one step.
     */
    private var rotation = 0

    private lateinit var originalImage: Bitmap

    private lateinit var binding: ReviewButtonsBinding
    private lateinit var toolbarBinding: CameraFooterBinding

    private var hasUnsavedChanges = false

    /**
     * Path of the last cropped or saved image; it is null until the crop screen returns one or
     * saveImage succeeds.
     */
    private var processedImage: ProcessedImage? = null

    override fun getHasUnsavedChanges(): Boolean {
        return hasUnsavedChanges
    }

    /**
     * Runs when a LogoutEvent is posted on a bus this object is registered with; it closes the
     * editor and posts an empty NullableTextRoute.
     */
    @com.squareup.otto.Subscribe
    fun logoutHappened(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) {
        finish()
        App.eventBus().post(NullableTextRoute())
    }

    override fun setHasUnsavedChanges(hasUnsavedChanges: Boolean) {
        this.hasUnsavedChanges = hasUnsavedChanges
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 is the one the crop handler passes to startActivityForResult.
            1 -> when {
                resultCode == Activity.RESULT_OK && data != null -> {
                    setHasUnsavedChanges(true)
                    // The crop result replaces the shown image but leaves originalImage and
                    // rotation alone, so a later crop starts again from the rotated original.
                    processedImage = data.getParcelableExtra("image")
                    val myBitmap = BitmapFactory.decodeFile(processedImage?.path)
                    binding.reviewCaptureView.image = Image(myBitmap)
                }
                // RESULT_CANCELED matches neither branch, so the current image stays on screen.
                resultCode != Activity.RESULT_CANCELED -> {
                    // An error has occurred
                    App.eventBus().post(NullableTextRoute(data?.getStringExtra("errorMessage")))
                    closePage()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        App.eventBus().post(NullableTextRoute())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LanguagePrefs().getLanguage()))
        binding = ReviewButtonsBinding.inflate(layoutInflater)
        toolbarBinding = binding.footer
        setContentView(binding.root)

        // Any Throwable from decoding or EXIF handling posts the EditImageFailed key and closes
        // the page.
        try {
            val bitmapPhoto = BitmapFactory.decodeFile(intent.getStringExtra(EXTRA_IMAGE))
            val bitmapImage = ExifRotation.setExifRotation(intent.getStringExtra(EXTRA_IMAGE), bitmapPhoto)
            binding.reviewCaptureView.image = Image(bitmapImage)
            originalImage = bitmapImage
        } catch (e: Throwable) {
            App.eventBus().post(NullableTextRoute("EditImageFailed"))
            closePage()
        }

        binding.secondaryButton.setOnClickListener {
            App.analytics().trackScreen(getString(R.string.analytics_declaration_photo_process_rotate))

            rotation += 1
            val bitmap :Bitmap = binding.reviewCaptureView.image.imageBitmap
            // Rotates the bitmap already on screen, which may be a crop result, by one more
            // quarter turn.
            val rotated = bitmap.rotate(rotation90DegreesCounterclockwise)
            binding.reviewCaptureView.image = Image(rotated)
            setHasUnsavedChanges(true)
        }

        binding.primaryButton.setOnClickListener {
            App.analytics().trackScreen(getString(R.string.analytics_declaration_photo_process_scanner))
            // Save the rotated original for the crop screen
            val rotatedOriginal = originalImage.rotate(rotation * rotation90DegreesCounterclockwise)
            val imageWithRotation = Image(rotatedOriginal)
            imageWithRotation.imageMimeType = Image.ImageMimeType.MIMETYPE_JPEG
            imageWithRotation.imageFilePath = ImageStorage.createFilePath("DeclarerenImages", "OriginalImage", ImageFormat.JPEG.extension)
            // Store image
            try {
                imageWithRotation.imageWriteToFile()
            } catch (e: Exception) {
                App.eventBus().post(NullableTextRoute(e.message))
                // On a write failure the crop screen is not started.
                closePage()
                return@setOnClickListener
            }

            val intent = Intent(this, CropImageActivity::class.java)
            intent.putExtra("path", imageWithRotation.imageFilePath)
            startActivityForResult(intent, 1)
        }

        binding.cancelButton.setOnClickListener {
            App.analytics().trackScreen(getString(R.string.analytics_declaration_photo_process_done))
            // This is cleared first so that a failed save leaves it null and the handler returns
            // without posting a stale path from an earlier crop.
            processedImage = null
            saveImage()
            val saved = processedImage ?: return@setOnClickListener
            App.eventBus().post(ImageRoute(saved))
            closePage()
        }

        setToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.sendScreenName(getString(R.string.analytics_declaration_photo_process))

        return true
    }

    companion object {
        const val EXTRA_IMAGE = "image"
    }
    
    /*
     * Rotates a bitmap by desired degrees
     * @param: degrees - Float
     * @return :Bitmap
     */
    private fun Bitmap.rotate(degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)

        // createBitmap sizes the result to the rotated bounds, so a quarter turn swaps width and
        // height; true enables filtering.
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    /*
     * Setup the toolbar with a backbutton, but no menu
     */

    private fun setToolbar() {
        setSupportActionBar(binding.footer.toolbar)
        title = getString(R.string.declaration_page_4_title)

        val upArrow = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24dp, null)
        // The !! throws if the arrow drawable cannot be loaded.
        val wrapped = DrawableCompat.wrap(upArrow!!)
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(this,R.color.color_neutral_90))
        supportActionBar?.setHomeAsUpIndicator(wrapped)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Writes the shown image, not originalImage, to a new ProcessedImage JPEG path. Success
     * records that path and clears the unsaved flag, while failure posts the exception message and
     * closes the page.
     */
    override fun saveImage() {
        val saveImage = binding.reviewCaptureView.image
        saveImage.imageMimeType = Image.ImageMimeType.MIMETYPE_JPEG
        saveImage.imageFilePath = ImageStorage.createFilePath("DeclarerenImages", "ProcessedImage", ImageFormat.JPEG.extension)
        // Store image
        try {
            saveImage.imageWriteToFile()
            processedImage = ProcessedImage(saveImage.imageFilePath)
            setHasUnsavedChanges(false)
        } catch (e: Exception) {
            App.eventBus().post(NullableTextRoute(e.message))
            closePage()
        }
    }
}
