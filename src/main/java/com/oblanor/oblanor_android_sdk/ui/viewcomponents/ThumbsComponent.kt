/*
 * A two-choice thumbs rating component: the first layout element drives the positive thumb and the
 * second drives the negative one. Clicking a thumb unselects the other, records its value in
 * textRating and a fixed index "1" or "2" in indexSelected, then asks the view model to re-check
 * page visibility and to consider auto-posting for this component's index. getData runs the
 * required check, which may show the required error and sets isRatingNull, then packs
 * indexSelected, textRating and that flag into a ViewComponentModel. The title, theme and tooltip
 * methods only style the inflated views.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.ThumbsComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import icons.IconMapper

internal class ThumbsComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {

    /**
     * Inflation attaches the view to viewGroup right away.
     */
    val binding =
        ThumbsComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    private var data: ViewComponentModel? = null
    private var isRatingNull = false
    private var isRatingSelectedRequired = false
    private var textRating: String? = null
    /**
     * "1" for the positive thumb, "2" for the negative one, and null until a thumb is picked.
     */
    private var indexSelected: String? = null
    override var isComponentAttachedToPage = false
    override var canComponentShowErrors = false
    override var isComponentVisible = false
    private var errors: Errors? = null
    /**
     * These four are assigned only in setAttributes when elements is present; the click listeners
     * are installed in the same block after the assignments, so the listeners never read them
     * unset.
     */
    private lateinit var negativeValue: String
    private lateinit var positiveValue: String
    private lateinit var positiveLabel: String
    private lateinit var negativeLabel: String

    init {
        isComponentVisible = checkComponentVisibility()
    }

    override fun resetView() {
        // Not Required to reset any view
    }

    private fun setErrorsAttributes(errors: Errors?) {
        errors?.let {
            this.errors = errors
        }
    }

    private fun setLabels(
        positiveLabel: String,
        negativeLabel: String,
    ) {
        binding.thumbPositive.setLabel(positiveLabel)
        binding.thumbNegative.setLabel(negativeLabel)
        binding.thumbPositive.showLabel()
        binding.thumbNegative.showLabel()
        // Layout params are in pixels, so the spacer becomes 16 px wide, unscaled by screen
        // density.
        binding.thumbSpacer.layoutParams.width = 16
    }

    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) { componentVisibility ->
            isComponentVisible = componentVisibility
        }
        return isComponentVisible
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        this.data = ViewComponentModel(
            layoutID,
            null,
            null,
            indexSelected,
            textRating,
            isRatingNull,
            false,
            null,
            true,
            false
        )
        data(this.data!!)
    }

    private fun checkNoRequiredValueIsEmptyOrNull() {
        binding.apply {
            if (isRatingSelectedRequired && checkComponentVisibility()) {
                // Unlike the text area check, isCheck here is true when nothing has been rated
                // yet.
                val isCheck = (textRating.isNullOrEmpty())
                val error = errors?.required

                // Example: after a positive click textRating holds positiveValue, so a non-empty
                // value hides the error and clears isRatingNull; an empty element value still
                // counts as unrated.
                if (!isCheck || !isRatingSelectedRequired) {
                    if (tvError.isVisible) {
                        tvError.gone()
                    }
                    isRatingNull =
                        false
                } else {
                    if (!error.isNullOrEmpty() && canComponentShowErrors) {
                        tvError.text = errors?.required
                        // The error animates in only when it is not already shown, so repeated
                        // getData calls do not replay the slide.
                        if (!tvError.isVisible) {
                            tvError.visible()
                            tvError.slideInLeft()
                        }
                    }
                    isRatingNull =
                        true
                }
            }
        }
    }

    // Thumbs rating configuration
    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
    ) {
        setErrorsAttributes(errors)

        properties?.let { prop ->

            prop.elements?.let { elements ->
                // check if is required
                isRatingSelectedRequired = prop.required ?: false

                // Elements 0 and 1 are indexed directly; with fewer than two, the exception lands
                // in the catch below after some fields are set, and no click listeners are
                // attached.
                try {
                    binding.apply {
                        positiveValue = elements[0].value ?: ""
                        negativeValue = elements[1].value ?: ""
                        positiveLabel = elements[0].label ?: ""
                        negativeLabel = elements[1].label ?: ""
                        // Captions appear only when showCaptions is true; null or false leaves the
                        // labels hidden.
                        prop.showCaptions?.let { showCaptions ->
                            if (showCaptions) setLabels(positiveLabel, negativeLabel)
                        }

                        // A missing icon name is passed to IconMapper as an empty string.
                        val icon1 = elements[0].icon ?: ""
                        val icon2 = elements[1].icon ?: ""

                        thumbPositive.setIcon(IconMapper.map(icon1))
                        thumbNegative.setIcon(IconMapper.map(icon2))
                        // Both thumbs start unselected, so textRating stays null until the first
                        // click.
                        thumbPositive.setUnselectedPositive()
                        thumbNegative.setUnselectedNegative()

                        thumbNegative.setOnClickListener {
                            // Tapping an already selected thumb changes nothing, so a rating can
                            // be switched but not cleared.
                            if (thumbPositive.isThumbSelected()) {
                                thumbPositive.setUnselectedPositive()
                            }
                            if (!thumbNegative.isThumbSelected()) {
                                indexSelected = "2"
                                textRating = negativeValue
                                thumbNegative.setSelectedNegative()
                                viewModel.checkCurrentPageComponentsVisibility()
                                // Auto-posting is decided by the view model using the index given
                                // at construction.
                                viewModel.shouldAutoPost(index)
                                // The error view is rolled out only when it is currently showing.
                                if (tvError.isVisible) {
                                    rolloutError(tvError, root)
                                }
                            }
                        }

                        thumbPositive.setOnClickListener {
                            if (thumbNegative.isThumbSelected()) {
                                thumbNegative.setUnselectedNegative()
                            }

                            if (!thumbPositive.isThumbSelected()) {
                                textRating = positiveValue
                                indexSelected = "1"

                                thumbPositive.setSelectedPositive()
                                viewModel.checkCurrentPageComponentsVisibility()
                                viewModel.shouldAutoPost(index)

                                if (tvError.isVisible) {
                                    rolloutError(tvError, root)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while setting up the thumbs is printed and swallowed.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Initiate the theme from the Model being passed to the object
     * */
    fun setTheme(theme: Theme?) {
        theme?.also { themeAttr ->
            binding.apply {
                // The theme only colors the error text; the thumbs themselves are not themed here.
                tvError.setTextColor(themeAttr.requiredMarkColor)
            }
        }
    }

    fun setTitle(title: String, isRequired: Boolean?) {
        binding.apply {
            // A required title gets " *" appended, and an empty title hides the title view in both
            // branches.
            if (isRequired == true) {
                if (title.isNotEmpty()) {
                    tvTitle.setTextWithLineBreaker("$title *")
                } else {
                    tvTitle.gone()
                }
            } else {
                if (title.isNotEmpty()) {
                    tvTitle.setTextWithLineBreaker(title)
                } else {
                    tvTitle.gone()
                }
            }
        }
    }

    /**
     * Initiate Tooltip logic according to the config
     * */
    fun initTooltipLogic(tooltip: String?) {
        binding.apply {
            setTooltip(ivTooltip, tooltip)
            // A tap is forwarded as a long click, so the long-click behavior from setTooltip also
            // runs on a tap.
            ivTooltip.setOnClickListener {
                ivTooltip.performLongClick()
            }
        }
    }
}
