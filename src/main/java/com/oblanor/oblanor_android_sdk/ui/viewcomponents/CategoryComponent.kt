/*
 * Shows a single-choice group of icon-and-label chips in a form, remembers which chip is checked,
 * and hands that choice to the caller as a ViewComponentModel. setTheme must run with a non-null
 * theme before setAttributes(reset = true) builds the chips, because createCustomChip reads the
 * lateinit color lists it fills. The chip group's listener in setAttributes updates textRating and
 * indexRating. getData first runs the required-selection check, then packs those two fields into
 * the model. Visibility comes from checkViewComponentVisibility, whose callback is the only thing
 * that writes isComponentVisible.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.CategoriesComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.font.FontAwesomeChip
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import icons.IconMapper

internal class CategoryComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {
    /**
     * These three lists and textColor are assigned only inside setTheme's non-null branch, so
     * building chips without a theme throws UninitializedPropertyAccessException.
     */
    private lateinit var chipBackgroundColor: ColorStateList
    private lateinit var chipStrokeColor: ColorStateList
    private lateinit var rippleColor: ColorStateList
    private var values: List<Values> = emptyList()
    private var errors: Errors? = null
    /**
     * textRating holds the checked chip's tag, which is its plain label. indexRating is that
     * chip's 1-based position: the third child gives 3. Both are null when no chip is checked.
     */
    private var textRating: String? = null
    private var indexRating: Int? = null
    private lateinit var textColor: ColorStateList
    val binding =
        CategoriesComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    private var categoryData: ViewComponentModel? = null
    override var isComponentAttachedToPage = false
    override var isComponentVisible: Boolean = false
        set(value) {
            field = value
        }
    override var canComponentShowErrors: Boolean = false
    private var isSelectionRequired: Boolean = false
    private var isSelectionNull: Boolean = false

    init {
        // The result is whatever the field holds after the helper returns; the field changes only
        // if the helper invokes the callback.
        isComponentVisible = checkComponentVisibility()
    }

    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit,
        ) { isVisible ->
            isComponentVisible = isVisible
        }
        return isComponentVisible
    }

    private fun checkNoRequiredValueIsNullOrEmpty() {
        with(binding) {
            // The check runs only for required, currently visible components. Calling
            // checkComponentVisibility here re-runs the visibility helper. Otherwise
            // isSelectionNull keeps its previous value.
            if (isSelectionRequired && checkComponentVisibility()) {
                if (textRating.isNullOrEmpty() && isSelectionRequired) {
                    isSelectionNull = true
                    errors?.let {
                        if (!it.required.isNullOrEmpty() && canComponentShowErrors) {
                            tvError.text = it.required
                            tvError.visible()
                            tvError.slideInLeft()
                        }
                    }
                } else {
                    if (tvError.isVisible) {
                        // isInvisible keeps the error's layout space, so the form does not jump
                        // when the message hides.
                        tvError.isInvisible = true
                    }
                    isSelectionNull = false
                }
            }
        }
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        // Validation runs first so the isSelectionNull packed below reflects the current
        // selection.
        checkNoRequiredValueIsNullOrEmpty()
        // When nothing is checked, indexRating.toString() yields the text "null" rather than a
        // null value.
        categoryData = ViewComponentModel(
            layoutID,
            null,
            null,
            indexRating.toString(),
            provideSelectedText(),
            isSelectionNull,
            false,
            null,
            true,
            false
        )
        data(categoryData!!)
    }

    override fun resetView() {
        // Only the chips and the current selection are cleared; values, errors and the group's
        // listener stay as they were.
        binding.chipGroup.removeAllViews()
        textRating = null
        indexRating = null
    }

    // Maps the selected label to the default value of the only matching entry.
    private fun provideSelectedText(): String {
        // With no values list, the raw label is returned, or "" if nothing is checked. Otherwise
        // matching is by exact label: one entry labelled "Bug" with value "bug" gives "bug". Zero
        // or duplicate matches give "".
        if (values.isEmpty()) {
            return textRating ?: ""
        }
        val foundValues = mutableListOf<Values>()
        values.forEach {
            if (it.label == textRating) {
                foundValues.add(it)
            }
        }
        return if (foundValues.size == 1) {
            foundValues[0].value ?: ""
        } else {
            ""
        }
    }

    fun setTitle(title: String, required: Boolean?) {
        // A null required counts as not required. A required title gets a " *" suffix, and an
        // empty title hides the view even when required.
        isSelectionRequired = required == true
        binding.tvTitle.run {
            if (required != null && required) {
                if (title.isNotEmpty()) {
                    setTextWithLineBreaker("$title *")
                } else gone()
            } else {
                if (title.isNotEmpty()) {
                    setTextWithLineBreaker(title)
                } else gone()
            }
        }
    }

    fun initTooltipLogic(tooltip: String?) {
        binding.ivTooltip.let {
            setTooltip(it, tooltip)
            // A tap is forwarded to performLongClick, so the handler that a long press triggers
            // also runs on a tap.
            it.setOnClickListener {
                binding.ivTooltip.performLongClick()
            }
        }
    }

    fun setTheme(theme: Theme?) {
        theme?.let {
            // Each list pairs the checked state with the negated attribute, which means not
            // checked. Checked chips take the theme's selected color; unchecked chips are white
            // with a grey stroke and grey text.
            chipBackgroundColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#FFFFFF")
            )
            chipStrokeColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )
            textColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to getColorFromHexString("#FFFFFF"),
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )
            // The ripple uses the selected color in both states.
            rippleColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to it.selectedControlColor,
            )
            binding.tvError.setTextColor(it.requiredMarkColor)
        }
    }

    fun setAttributes(properties: LayoutProperties?, errors: Errors?, reset: Boolean) {
        // With reset false the call does nothing at all. A null errors argument keeps the
        // previously stored errors.
        if (reset) {
            resetView()
            // Set the Error Data
            errors?.let {
                this.errors = it
            }
            properties?.let {
                // Assign the values list which is used to provide the data.
                values = it.values

                // Set the Ui Items
                with(binding) {
                    // A missing icon or label becomes ""; the label also becomes the chip's tag,
                    // which the listener reads back as textRating.
                    properties.elements?.forEach {
                        chipGroup.addView(
                            createCustomChip(
                                it.icon ?: "",
                                it.label ?: ""
                            )
                        )
                    }
                    // Set the Click Listener on the Chip Group and hold the Clicked Chip
                    chipGroup.setOnCheckedStateChangeListener { group, _ ->
                        textRating = null
                        indexRating = null
                        for (i in 0 until group.childCount) {
                            // The cast holds only while every child comes from createCustomChip.
                            val currentChip = group.getChildAt(i) as FontAwesomeChip
                            if (currentChip.isChecked) {
                                textRating = currentChip.tag.toString()
                                indexRating = i + 1
                            }
                        }
                        // After the selection is stored, the error is handled, page visibility is
                        // recomputed, and auto-post is considered for this component's index, in
                        // that order.
                        rolloutError(tvError, root)
                        viewModel.checkCurrentPageComponentsVisibility()
                        viewModel.shouldAutoPost(index)
                    }
                }
            }
        }
    }

    private fun createCustomChip(icon: String, label: String): Chip {
        // The Choice chip style gives each chip a checkable appearance, which the listener relies
        // on through isChecked.
        val chipStyle =
            ChipDrawable.createFromAttributes(
                context,
                null,
                0,
                com.google.android.material.R.style.Widget_MaterialComponents_Chip_Choice
            )
        val chipDrawable = FontAwesomeChip(context)
        chipDrawable.setChipDrawable(chipStyle)
        chipDrawable.tag = label
        // The visible text combines the mapped icon glyph with the label via a string placeholder;
        // the tag keeps the label alone so selection matching ignores the icon.
        chipDrawable.text = chipDrawable.context.getString(
            R.string.text_and_icon_placeholder,
            IconMapper.map(icon),
            label,
        )
        // Corners use an 8f radius with a 1f stroke, and the state lists from setTheme color each
        // chip by its checked state.
        chipDrawable.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(8f)
        chipDrawable.chipBackgroundColor = chipBackgroundColor
        chipDrawable.chipStrokeColor = chipStrokeColor
        chipDrawable.chipStrokeWidth = 1f
        chipDrawable.setTextColor(textColor)
        chipDrawable.rippleColor = rippleColor
        return chipDrawable
    }

}
