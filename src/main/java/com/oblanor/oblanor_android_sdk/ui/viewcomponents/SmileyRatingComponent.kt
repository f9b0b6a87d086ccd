/*
 * Runs a smiley rating question inside the form dialog. setAttributes resets the caption list and
 * gives each child of the smiley container a click handler. A tap records rating i + 1, tints that
 * image by its index and may show its caption. It then asks the view model to recheck page
 * visibility and decide on auto-posting. getData first validates the required state, which shows
 * or hides the error text, then sends the rating and its text value to the callback. Visibility is
 * re-read through the view model at init and on each validation.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.graphics.ColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.oblanor.oblanor_android_sdk.AppResources
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.rolloutLeft
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.setLabelUI
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.SmileRatingComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SmileyRatingComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {
    /**
     * Inflated with attachToParent true, so the smiley layout sits inside viewGroup itself.
     */
    val binding = SmileRatingComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    /**
     * Stays null until a smiley is tapped; it is 1-based, so tapping child 0 stores 1.
     */
    private var rating: Int? = null

    override var isComponentVisible = false
    private var isRatingRequired: Boolean = false
    /**
     * Set only when the rating is required and the component is visible; otherwise it keeps its
     * last value.
     */
    private var isRatingNull: Boolean = false

    private var ratingData: ViewComponentModel? = null
    private var showCaptions: Boolean = false
    private var errors: Errors? = null
    private var values: List<Values> = emptyList()
    sealed class EmojiReactionEvent {
        object Hate : EmojiReactionEvent()
        object Dislike : EmojiReactionEvent()
        object Neutral : EmojiReactionEvent()
        object Like : EmojiReactionEvent()
        object Love : EmojiReactionEvent()

        companion object {
            /**
             * Maps the zero-based child index to a reaction; animateSelection picks its tint from
             * this, and any index outside 0..4 gives null, which falls to white.
             */
            val map = hashMapOf(
                0 to Hate,
                1 to Dislike,
                2 to Neutral,
                3 to Like,
                4 to Love
            )
        }
    }

    private val emojiList = ArrayList<AppCompatImageView>()

    private val textList = ArrayList<AppCompatTextView>()

    /**
     * The untinted filter of ivDislike, captured at construction; animateSelection restores every
     * image to it before tinting the tapped one.
     */
    private val defaultColor: ColorFilter? = binding.ivDislike.colorFilter

    /**
     * Runs after the properties above are initialized, including binding, which the visibility
     * check needs for its root view.
     */
    init {
        isComponentVisible = checkComponentVisibility()
    }


    override var isComponentAttachedToPage: Boolean = false
    override var canComponentShowErrors: Boolean = false


    /**
     * Does nothing unless setAttributes enabled showCaptions.
     */
    private fun showLabels(label: String, view: View) {
        if (showCaptions) {

            binding.clSmilesComponent.setLabelUI(
                label,
                binding.labelText,
                view,
                binding.llSmilesImagesContainer, true
            )

        }
    }

    /**
     * Validation runs first so isRatingNull matches the current rating. For example, rating 3
     * gives numericOrIndexRating "3", and textRating comes from the caption tagged 3.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoValueRequiredIsEmptyOrNull()


        val viewComponentModel = ViewComponentModel(
            layoutID,
            indexesList = null,
            labelsList = null,
            numericOrIndexRating = rating.toString(),
            textRating = provideTextRating(),
            isSelectionRequiredAndItsEmptyOrNull = isRatingNull,
            isSingleSelectionView = true
        )

        ratingData = viewComponentModel
        data(viewComponentModel)
    }

    /**
     * first throws when no caption tag matches, for example when rating is null; the catch turns
     * that into "". With values set, the caption is mapped to its value: if rating is 2 with
     * caption "Bad" and values holds label "Bad" with value "2", the result is "2". An unmatched
     * label gives "".
     */
    private fun provideTextRating(): String {

        val selectedValue = try {
            textList.first { it.tag.toString() == rating.toString() }.text.toString()
        } catch (e: Exception) {
            ""
        }

        return if (values.isEmpty()) {
            selectedValue
        } else values.find { value -> value.label == selectedValue }?.value ?: ""

    }

    /**
     * The error text appears only when errors.required is non-empty and canComponentShowErrors is
     * true. isRatingNull is set either way.
     */
    private fun checkNoValueRequiredIsEmptyOrNull() {

        val requiredErrorMessage = errors?.required ?: ""

        if (isRatingRequired && checkComponentVisibility()) {
            if (rating == null) {
                if (requiredErrorMessage.isNotEmpty() && canComponentShowErrors) {
                    binding.tvError.text = errors?.required
                    binding.tvError.visible()
                    binding.tvError.slideInLeft()
                }
                isRatingNull = true
            } else {
                if (binding.tvError.isVisible) {
                    binding.tvError.gone()
                }
                isRatingNull = false
            }

        }

    }

    /**
     * A null theme leaves the error colour unchanged.
     */
    fun setTheme(theme: Theme?) {
        theme?.let {
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }

    }

    /**
     * A required title gets " *" appended; an empty title hides the view in both branches.
     */
    fun setTitle(title: String, required: Boolean?) {
        when {
            required == true -> {
                if (title.isNotEmpty()) {
                    val formattedTitle = "$title *"
                    binding.tvTitle.setTextWithLineBreaker(formattedTitle)
                } else {
                    binding.tvTitle.gone()
                }
            }

            else -> {
                if (title.isNotEmpty()) {
                    binding.tvTitle.setTextWithLineBreaker(title)
                } else {
                    binding.tvTitle.gone()
                }
            }
        }
    }

    /**
     * A plain tap on the icon is forwarded to performLongClick, so long-click handling on the icon
     * also runs on a normal tap.
     */
    fun initTooltipLogic(data: String?) {
        setTooltip(binding.ivTooltip, data)

        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }
    /**
     * Returns the field as it stands after the call, so the result reflects the callback only if
     * it ran during the call.
     */
    override fun checkComponentVisibility(): Boolean {


        checkViewComponentVisibility(
            viewModel = viewModel,
            layoutID = layoutID,
            rootView = binding.root,
            defaultValue = isHiddenOnInit
        ) {
            isComponentVisible = it
        }
        return isComponentVisible
    }

    /**
     * Clears the lists so a repeated setAttributes does not stack duplicate captions; rating and
     * click listeners are left as they are.
     */
    override fun resetView() {
        emojiList.clear()
        textList.clear()
    }

    /**
     * Nothing happens unless autoPostResponse is true. A null errors argument keeps the errors
     * from an earlier call, and a missing showCaptions or required defaults to false.
     */
    fun setAttributes(properties: LayoutProperties?, errors: Errors?, autoPostResponse: Boolean) {
        if (autoPostResponse) {
            resetView()
            if (properties != null) {
                this.values = properties.values
                errors?.let {
                    this.errors = errors
                }
                showCaptions = properties.showCaptions ?: false
                isRatingRequired = properties.required ?: false
                for (i in 0 until binding.llSmilesImagesContainer.childCount) {
                    val view = binding.llSmilesImagesContainer.getChildAt(i)
                    // The caption of rating i + 1, which provideTextRating finds by its tag.
                    textList.add(AppCompatTextView(context).apply { tag = i + 1; text = properties.emoji?.getOrNull(i)?.label })
                    // Each listener captures its own i. The view model receives the zero-based
                    // index, while rating stores i + 1: tapping child 4 sends 4 and stores 5.
                    view.setOnClickListener {
                        rating = i + 1
                        animateSelection(i)
                        // The caption falls back to "" when properties.emoji is null.
                        val lab = properties.emoji?.get(i)?.label
                        showLabels(lab ?: "", view)
                        viewModel.checkCurrentPageComponentsVisibility()
                        viewModel.shouldAutoPost(i)
                    }
                }

                setLegend(properties.legend)
            }


        }

    }

    /**
     * The legend view is made visible only if at least one of the two texts is non-empty;
     * otherwise it keeps its layout default.
     */
    private fun setLegend(legend: Legend?) {
        legend?.let { leg ->
            val high = leg.legendHigh
            val low = leg.legendLow

            if (high.isNullOrEmpty() && low.isNullOrEmpty()) {
                return
            }

            binding.clLegendComponent.visible()
            binding.tvLegendHigh.text = legend.legendHigh
            binding.tvLegendLow.text = legend.legendLow
        }

    }


    /**
     * For example, index 2 maps to Neutral and the yellow tint.
     */
    private fun animateSelection(index: Int) {
        val eventMap = EmojiReactionEvent.map
        val colorResource =
            when (eventMap[index]) {
                EmojiReactionEvent.Hate -> AppResources.color.selected_hate_red
                EmojiReactionEvent.Dislike -> AppResources.color.selected_dislike_red
                EmojiReactionEvent.Neutral -> AppResources.color.selected_neutral_yellow
                EmojiReactionEvent.Like -> AppResources.color.selected_like_green
                EmojiReactionEvent.Love -> AppResources.color.selected_love_green
                null -> AppResources.color.white
            }


        // Every image goes back to the untinted filter first, so only the tapped smiley stays
        // coloured.
        binding.llSmilesImagesContainer.children.forEach {
            if (it is AppCompatImageView) {
                it.setColorFilter(
                    defaultColor
                )
            }
        }

        val imageView = binding.llSmilesImagesContainer.getChildAt(index)

        val emojiView = imageView as AppCompatImageView
        emojiView.setColorFilter(
            getColorResource(context, colorResource)

        )
        emojiView.bounce()

        // A visible error is rolled out, then hidden 500 ms later in the view's lifecycle scope;
        // with no lifecycle owner the error stays shown.
        if (binding.tvError.isVisible) {
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                binding.tvError.rolloutLeft()
                delay(500L)
                binding.tvError.gone()
            }
        }
    }
}
