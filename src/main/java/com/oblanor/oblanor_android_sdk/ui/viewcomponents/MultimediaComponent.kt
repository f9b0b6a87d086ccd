/*
 * Shows one image or an embedded YouTube or Vimeo video inside a form page, with an optional title
 * above it. Construction inflates the layout straight into the given parent and works out
 * visibility. setAttributes then picks the media kind from the layout properties and loads the
 * image with Glide or gives a web view an iframe page. After layout it posts a resize by a
 * percentage and a horizontal alignment. The two nested sealed classes turn the lowercase strings
 * in the properties into media kinds and alignments, and any other string leaves the media views
 * untouched.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.databinding.MultimediaComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MediaAlignmentEvent.Center
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MediaAlignmentEvent.Left
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MediaAlignmentEvent.Right
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MultiMediaEvent.Image
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MultiMediaEvent.VimeoVideo
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent.MultiMediaEvent.YouTubeVideo

/**
 * layoutID, viewModel and isHiddenOnInit are used only by the visibility check; type is the
 * component's own type and is separate from the media type passed later to setAttributes.
 */
internal class MultimediaComponent(context : Context,
                                   viewGroup: ViewGroup,
                                   override val layoutID: String,
                                   private val viewModel: MainFormDialogViewModel,
                                   private val isHiddenOnInit:Boolean,
                                   override val type : String) : ViewComponent(context) {

    /**
     * Set in init from checkComponentVisibility and overwritten by that check's callback whenever
     * it fires.
     */
    override var isComponentVisible: Boolean = false
    override var isComponentAttachedToPage: Boolean = false
    override var canComponentShowErrors: Boolean = false

    /**
     * Inflated with attachToRoot true, so the views join viewGroup as soon as the component is
     * built; every other method works on these bound views.
     */
    val binding : MultimediaComponentBinding = MultimediaComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    init {

        // Runs after binding is assigned because initializers and init blocks execute in
        // declaration order; if binding were declared below this block, the check would read an
        // uninitialized binding.
        isComponentVisible = checkComponentVisibility()
    }

    // Wraps the video URL in a responsive iframe for the web view
    private fun concatUrlWithHtml(url:String) = "<style>\n" +
            ".video-container {\n" +
            "position: relative;\n" +
            "padding-bottom: 56.25%;\n" +
            "padding-top: 35px;\n" +
            "height: 0;\n" +
            "overflow: hidden;\n" +
            "}\n" +
            ".video-container iframe {\n" +
            "position: absolute;\n" +
            "top:0;\n" +
            "left: 0;\n" +
            "width: 100%;\n" +
            "height: 100%;\n" +
            "}\n\n" +
            "</style>\n" +
            "<div class=\"video-container\">\n" +
            "    <iframe src=\"${TextUtils.htmlEncode(url)}\" allowfullscreen=\"\" frameborder=\"0\">\n" +
            "    </iframe>\n" +
            "</div>"

    /**
     * Sets horizontalBias on the view for the current media kind: left 0, center 0.5, right 1.
     * ConstraintLayout applies the bias only when the view is constrained on both sides, so the
     * layout file decides whether this moves anything. A null alignment returns early, and an
     * unrecognised alignment or type does nothing. Example: type "vimeo" with alignment "right"
     * sets the web view's bias to 1.
     */
    private fun setMultiMediaAlignment(alignment:String?, type:String?){
        if (alignment == null) return
        when(MultiMediaEvent.map[type]){
            Image -> {
                when(MediaAlignmentEvent.map[alignment]){
                    Center -> {
                        binding.ivImageViewer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.500f
                        }
                    }
                    Left -> {
                        binding.ivImageViewer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.000f
                        }
                    }
                    Right -> {
                        binding.ivImageViewer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 1.000f
                        }
                    }
                    else -> {}
                }
            }
            // Vimeo and YouTube share the same web view, so both branches set the bias on the same
            // view.
            VimeoVideo -> {
                when(MediaAlignmentEvent.map[alignment]){
                    Center -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.500f
                        }
                    }
                    Left -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.000f
                        }
                    }
                    Right -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 1.000f
                        }
                    }
                    else -> {}
                }
            }
            YouTubeVideo -> {
                when(MediaAlignmentEvent.map[alignment]){
                    Center -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.500f
                        }
                    }
                    Left -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 0.000f
                        }
                    }
                    Right -> {
                        binding.wvWebViewVideoPlayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.horizontalBias = 1.000f
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Scales both width and height by the one number parsed from mediaWidth, using percentOf
     * against the view's current pixel size. For example, "50%" becomes 50. Returns null for a
     * null width, for a value that is not a whole number once % signs are removed (such as "50.5%"
     * or "wide"), or for an unmapped type. Callers then keep the existing layout params.
     */
    private fun setMultiMediaHeightPercentage(mediaWidth:String?, type:String?): WidthAndHeight? {
        if (mediaWidth == null) return null
        val plainNumber = mediaWidth.replace("%", "").toIntOrNull() ?: return null
        return when(MultiMediaEvent.map[type]){
            Image -> {
                val heightInPixel = plainNumber.percentOf(binding.ivImageViewer.height)
                val widthInPixel = plainNumber.percentOf(binding.ivImageViewer.width)
                WidthAndHeight(widthInPixel, heightInPixel)
            }
            VimeoVideo -> {
                val heightInPixel = plainNumber.percentOf(binding.wvWebViewVideoPlayer.height)
                val widthInPixel = plainNumber.percentOf(binding.wvWebViewVideoPlayer.width)
                WidthAndHeight(widthInPixel, heightInPixel)
            }
            YouTubeVideo -> {
                val heightInPixel = plainNumber.percentOf(binding.wvWebViewVideoPlayer.height)
                val widthInPixel = plainNumber.percentOf(binding.wvWebViewVideoPlayer.width)
                WidthAndHeight(widthInPixel, heightInPixel)
            }
            // The sealed class has exactly these three objects, so null for an unmapped type is
            // the only other case, and the when stays exhaustive without an else.
            null -> null
        }
    }
    
    /**
     * Each branch shows only its own view. The image branch shows the view and starts loading even
     * for a null or empty location, while the video branches return before showing anything in
     * that case.
     */
    private fun setMultimediaValue(type: String?, width: String?, align: String?, location: String?) {
        when(MultiMediaEvent.map[type]){
            Image -> {
                binding.ivImageViewer.visible()
                Glide.with(context).load(location).into(binding.ivImageViewer)
                // Posted so it runs after the view has been laid out; run directly, the size would
                // be computed from dimensions not yet measured. The size is applied before the
                // alignment, and both edit the same layout params.
                binding.ivImageViewer.post {
                    val widthAndHeight = setMultiMediaHeightPercentage(width, type)
                    widthAndHeight?.let {
                        // Assigning the params back through the setter requests a new layout pass;
                        // changing the fields alone would not re-lay out the view.
                        val params = binding.ivImageViewer.layoutParams
                        params.width = it.width
                        params.height = it.height
                        binding.ivImageViewer.layoutParams = params
                    }
                    setMultiMediaAlignment(align, type)
                }
            }
            VimeoVideo ->{
                if (location == null || location.isEmpty()) return
                binding.wvWebViewVideoPlayer.visible()
                // Enabled before loadData so that scripts inside the loaded iframe can run.
                binding.wvWebViewVideoPlayer.settings.javaScriptEnabled = true

                        // The wrapper page is loaded as data rather than navigated to, so the
                        // media URL appears only as the iframe's src.
                        binding.wvWebViewVideoPlayer.loadData(
                            this.concatUrlWithHtml(url = location),
                            "text/html",
                            "UTF-8"
                        )
                binding.wvWebViewVideoPlayer.post {
                    val widthAndHeight = setMultiMediaHeightPercentage(width, type)
                    widthAndHeight?.let {
                        val params = binding.wvWebViewVideoPlayer.layoutParams
                        params.width = it.width
                        params.height = it.height
                        binding.wvWebViewVideoPlayer.layoutParams = params
                    }
                    setMultiMediaAlignment(align, type)
                }
            }
            // Same steps as the Vimeo branch; only the map key that selects it differs.
            YouTubeVideo -> {
                if (location == null || location.isEmpty()) return
                binding.wvWebViewVideoPlayer.visible()
                binding.wvWebViewVideoPlayer.settings.javaScriptEnabled = true

                        binding.wvWebViewVideoPlayer.loadData(
                            this.concatUrlWithHtml(url = location),
                            "text/html",
                            "UTF-8"
                        )
                binding.wvWebViewVideoPlayer.post {
                    val widthAndHeight = setMultiMediaHeightPercentage(width, type)
                    widthAndHeight?.let {
                        val params = binding.wvWebViewVideoPlayer.layoutParams
                        params.width = it.width
                        params.height = it.height
                        binding.wvWebViewVideoPlayer.layoutParams = params
                    }
                    setMultiMediaAlignment(align, type)
                }
            }
            else -> {}
        }
    }

    /**
     * Pixel sizes produced by setMultiMediaHeightPercentage and copied into the media view's
     * layout params.
     */
    data class WidthAndHeight(val width: Int, val height: Int)

    sealed class MultiMediaEvent {

        object YouTubeVideo : MultiMediaEvent()
        object VimeoVideo : MultiMediaEvent()
        object Image : MultiMediaEvent()

        companion object {
            /**
             * Keys match exactly, so values like "YouTube" or "Image" look up null and the media
             * is ignored.
             */
            val map = hashMapOf(
                "youtube" to YouTubeVideo,
                "vimeo" to VimeoVideo,
                "image" to Image,
            )
        }
    }

    sealed class MediaAlignmentEvent {

        object Right : MediaAlignmentEvent()
        object Left : MediaAlignmentEvent()
        object Center : MediaAlignmentEvent()

        companion object {
            /**
             * Lookups are exact as well: "Center" maps to null and leaves the current bias in
             * place.
             */
            val map = hashMapOf(
                "right" to Right,
                "left" to Left,
                "center" to Center,
            )
        }
    }


    /**
     * Delegates to checkViewComponentVisibility with this layout ID and root view, and its
     * callback may update isComponentVisible. The method returns whatever the field holds when the
     * call returns, so a callback that fires later changes the field but not this result.
     */
    override fun checkComponentVisibility() : Boolean{

            checkViewComponentVisibility(
                viewModel,
                layoutID,
                binding.root,
                isHiddenOnInit){
                isComponentVisible = it
            }
        return isComponentVisible
    }

    override fun resetView() {
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
    }

    /**
     * Only mediaType, mediaWidth, mediaAlign and location are read. Calling it again reloads the
     * media and measures the percentage from the view's size at that moment, which an earlier call
     * may already have changed.
     */
    fun setAttributes(layoutProperties: LayoutProperties) {
        setMultimediaValue(layoutProperties.mediaType,
        layoutProperties.mediaWidth,
        layoutProperties.mediaAlign,
        layoutProperties.location)
    }


    /**
     * Required titles get a trailing " *": "Name" with isRequired true shows "Name *", and with
     * null or false it shows "Name". An empty title hides the title view whatever isRequired is.
     */
    fun setTitle(title: String, isRequired:Boolean?){
        if (isRequired == true){
            if (title.isNotEmpty()){
                binding.tvTitle.setTextWithLineBreaker(if (isRequired == true) "$title *" else title)
            }else{
                binding.tvTitle.gone()
            }
        }else{
            if (title.isNotEmpty()){
                binding.tvTitle.setTextWithLineBreaker(title)
            }else{
                binding.tvTitle.gone()
            }
        }


    }
}
