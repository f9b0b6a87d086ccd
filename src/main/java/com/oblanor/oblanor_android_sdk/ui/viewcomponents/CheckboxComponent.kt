/*
 * Renders one multiple-choice question from LayoutProperties, either as Material choice chips or
 * as plain checkboxes, with an optional extra "other" option that reveals a text field. setTheme
 * must run with a non-null theme before setAttributes draws anything, because the chip and
 * checkbox builders read lateinit colour lists that only setTheme assigns. After drawing, every
 * click rescans all options and rebuilds the selected labels and ids in child order. getData then
 * checks the required rule, may show the error text, and passes a ViewComponentModel snapshot to
 * the caller's callback. Visibility is recomputed through the view model, both at construction and
 * on each validation.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.R as MaterialR
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.CheckboxComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.customviews.SingleLineInput
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.font.FontAwesomeChip
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

import icons.IconMapper

internal class CheckboxComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String
) : ViewComponent(context) {

    /**
     * Inflated with attachToParent set to true, so the layout is already inside viewGroup once the
     * constructor finishes.
     */
    val binding: CheckboxComponentBinding =
        CheckboxComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    /**
     * Only when this is true does a missing required selection put the required message on screen;
     * isSelectionNull is updated either way.
     */
    override var canComponentShowErrors: Boolean = false

    /**
     * Holds the snapshot built by the latest getData call, or null before the first call.
     */
    private var checkBoxData: ViewComponentModel? = null

    private var isSelectionRequired = false
    private var hasOptionExtra = false
    /**
     * Set only while the component is required and visible: true when nothing is selected at the
     * last getData call, false otherwise. It keeps its old value when either condition fails.
     */
    private var isSelectionNull = false
    private var isOptionExtraSelected = false
    private var errors: Errors? = null
    private var optionExtraLabel: String? = null
    /**
     * View id given to the extra option: the number of regular elements plus one, so three
     * elements give id 4. It is 0 after resetView.
     */
    private var optionExtraIndex: Int = 0
    private var showAsButtons: Boolean = false
    /**
     * Latest text typed into the extra-option field, or null after resetView.
     */
    private var input: String? = null

    override var isComponentVisible: Boolean = false

    /**
     * Labels (from view tags) and ids of the checked options, kept parallel and in child order.
     */
    private val labelsSelectedList = arrayListOf<String>()
    private val indexesSelected = arrayListOf<String>()
    /**
     * Assigned only by setTheme with a non-null theme; reading any of these earlier throws.
     */
    private lateinit var radioButtonBackgroundColor: ColorStateList
    private lateinit var customChipBackgroundColor: ColorStateList
    private lateinit var customChipStrokeColor: ColorStateList
    private lateinit var chipTextColor: ColorStateList
    private lateinit var customRippleColor: ColorStateList
    /**
     * May be null when the font resource cannot be loaded; a null typeface is then passed to each
     * checkbox.
     */
    private val checkBoxLabelsFontFamily: Typeface? = ResourcesCompat.getFont(context, R.font.opensans_regular)

    /**
     * Runs after the property initializers above, so binding already exists when the visibility
     * check uses binding.root.
     */
    init {
        isComponentVisible = checkComponentVisibility()
    }
    override fun getData(data: (data: ViewComponentModel) -> Unit) {
        // Validation runs first so that the isSelectionNull placed in the model reflects the
        // current selection.
        checkNoRequiredValueIsEmptyOrNull()//Check visible required values are null and also show error message
        checkBoxData = ViewComponentModel(
            layoutID,
            indexesSelected,
            labelsSelectedList,
            null,
            null,
            isSelectionNull,
            isOptionExtraSelected,
            input,
            false,
            false
        )
        data(checkBoxData!!)
    }

    /**
     * If a required, visible component has no selection, it shows the required message when one
     * exists and errors are allowed. Otherwise it hides the error with INVISIBLE, which keeps its
     * space in the layout.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        if (isSelectionRequired && checkComponentVisibility()) {
            if (labelsSelectedList.isEmpty()) {
                errors?.let { error ->
                    if (!error.required.isNullOrEmpty() && canComponentShowErrors) {
                        binding.tvError.apply {
                            text = error.required
                            visible()
                            slideInLeft()
                        }
                    }
                }
                isSelectionNull = true

            } else {
                if (binding.tvError.visibility == View.VISIBLE) {
                    binding.tvError.visibility = View.INVISIBLE
                }
                isSelectionNull = false
            }
        }
    }

    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        // A plain tap runs the same handling as a long press on the tooltip icon.
        binding.ivTooltip.setOnClickListener { binding.ivTooltip.performLongClick() }

    }

    /**
     * The result is the field after the call. It holds the new value only if the callback ran
     * synchronously, and the previous value otherwise.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel = viewModel,
            layoutID = layoutID,
            rootView = binding.root,
            defaultValue = isHiddenOnInit
        ) { canComponentBeAttached ->
            isComponentVisible = canComponentBeAttached
        }
        return isComponentVisible
    }

    override var isComponentAttachedToPage: Boolean = false

    private fun drawAsButtons(redraw: Boolean, properties: LayoutProperties) {
        // Nothing is drawn when elements is null or redraw is false; the flags set by
        // setAttributes still apply.
        if (properties.elements == null) return
        if (redraw) {
            resetView()
            binding.llCheckBoxes.gone()
            binding.chipGroup.visible()
            properties.elements!!.map { option ->
                val chip = provideFontAwesomeChip(option.index?.toInt() ?: 0, option)
                binding.chipGroup.addView(chip)
            }
            if (properties.optionExtra == true) {
                // Of the extra elements, the one with the lowest index becomes the extra chip;
                // with no extra elements the method returns here.
                val moreOptionChip = properties.extraElements?.sortedBy { sorted -> sorted.index?.toInt() }
                    ?.first() ?: return
                // The extra option takes the id right after the regular elements
                optionExtraIndex = ((properties.elements!!.size) + 1)
                val chip = provideFontAwesomeChip(optionExtraIndex, moreOptionChip)
                binding.chipGroup.addView(chip)
                // The placeholder is read from the second extra element, or from the chip's own
                // element when only one extra element is supplied.
                val moreOption = properties.extraElements!!.getOrNull(1) ?: moreOptionChip
                binding.etOtherOptionChip.defineHint(moreOption.placeholder)
                hasOptionExtra = true
                // Keeps input in step with the field, so getData reports whatever was typed last.
                binding.etOtherOptionChip.textChangedListener {
                    input = it
                }
            }

            // Each chip, including the extra one, gets the same listener. It rescans every chip
            // instead of trusting the clicked one, so the lists always match the checked state.
            // For example, with chips 1, 2 and 4 (extra) and chips 2 and 4 checked,
            // indexesSelected becomes ["2", "4"].
            for (c in 0 until binding.chipGroup.childCount) {
                (binding.chipGroup.getChildAt(c) as FontAwesomeChip).setOnClickListener {
                    labelsSelectedList.clear()
                    indexesSelected.clear()
                    isOptionExtraSelected = false
                    for (j in 0 until binding.chipGroup.childCount) {
                        val selected = (binding.chipGroup.getChildAt(j) as FontAwesomeChip)
                        if (selected.isChecked) {
                            labelsSelectedList.add(selected.tag.toString())
                            indexesSelected.add(selected.id.toString())
                            rolloutError(binding.tvError, binding.root)
                            // This is reassigned for each checked chip. Because the extra chip is
                            // the last child, it ends true exactly when that chip is checked.
                            isOptionExtraSelected = selected.id == optionExtraIndex
                            if (selected.id == optionExtraIndex) {
                                binding.etOtherOptionChip.visible()
                            }

                        } else {
                            // An unchecked extra chip hides its text field; unchecked regular
                            // chips leave the field alone.
                            binding.etOtherOptionChip.shouldHide(selected.id == optionExtraIndex)
                        }
                        // Called once per child inside the scan, so other components can react to
                        // each change.
                        viewModel.checkCurrentPageComponentsVisibility()

                    }
                    if (labelsSelectedList.isEmpty()) {
                        binding.etOtherOptionCheckBoxes.gone()
                    }
                }
            }
        }
    }

    /**
     * Same flow as drawAsButtons, but the extra option is the first extra element as supplied,
     * unsorted. Its label is kept so the text field can be matched by checkbox text.
     */
    private fun drawAsCheckboxes(redraw: Boolean, properties: LayoutProperties) {
        if (properties.elements == null) return
        if (redraw) {
            resetView()
            binding.chipGroup.gone()
            binding.llCheckBoxes.visible()
            properties.elements!!.map { option ->
                val checkBox = provideCheckBox(option.index?.toInt() ?: 0, option)
                binding.llCheckBoxes.addView(checkBox)
            }
            if (properties.optionExtra == true) {
                val moreOption = properties.extraElements?.firstOrNull() ?: return
                optionExtraLabel = moreOption.label
                // The extra option takes the id right after the regular elements
                optionExtraIndex = ((properties.elements!!.size) + 1)
                val checkBox = provideCheckBox(optionExtraIndex, moreOption)
                binding.llCheckBoxes.addView(checkBox)
                binding.etOtherOptionCheckBoxes.defineHint(moreOption.placeholder)
                hasOptionExtra = true
                binding.etOtherOptionCheckBoxes.textChangedListener {
                    input = it
                }
            }

            for (c in 0 until binding.llCheckBoxes.childCount) {
                (binding.llCheckBoxes.getChildAt(c) as CheckBox).setOnClickListener {
                    labelsSelectedList.clear()
                    indexesSelected.clear()
                    isOptionExtraSelected = false
                    for (j in 0 until binding.llCheckBoxes.childCount) {
                        val selected = (binding.llCheckBoxes.getChildAt(j) as CheckBox)
                        if (selected.isChecked) {
                            labelsSelectedList.add(selected.tag.toString())
                            indexesSelected.add(selected.id.toString())
                            rolloutError(binding.tvError, binding.root)
                            isOptionExtraSelected = selected.id == optionExtraIndex
                            // Each checked box either shows or hides the field. Because the extra
                            // box is added last, its "show" wins whenever it is checked, and a
                            // checked regular box hides the field otherwise.
                            if (selected.text.toString() == optionExtraLabel) {
                                binding.etOtherOptionCheckBoxes.visible()
                            } else {
                                binding.etOtherOptionCheckBoxes.gone()
                            }
                        }
                        viewModel.checkCurrentPageComponentsVisibility()

                    }
                    if (labelsSelectedList.isEmpty()) {
                        binding.etOtherOptionCheckBoxes.gone()
                    }
                }
            }
        }
    }

    /**
     * The tag holds the label that the click listeners copy into labelsSelectedList; the id is the
     * one they record as the index.
     */
    private fun provideCheckBox(index: Int, option: Element): CheckBox {
        val checkBox = CheckBox(context)
        checkBox.id = index
        checkBox.tag = option.label
        checkBox.setTextColor(getColorResource(checkBox.context, R.color.text_black))
        checkBox.buttonTintList = radioButtonBackgroundColor
        checkBox.text = option.label
        checkBox.typeface = checkBoxLabelsFontFamily
        return checkBox
    }


    /**
     * Building the drawable from the Choice chip style makes the chip checkable, which the
     * selection scan depends on. A missing icon maps from an empty name, and the result is
     * formatted together with the label.
     */
    private fun provideFontAwesomeChip(index: Int, option: Element): FontAwesomeChip {
        val style = MaterialR.style.Widget_MaterialComponents_Chip_Choice
        val chipDrawable: ChipDrawable = ChipDrawable.createFromAttributes(this.context, null, 0, style)
        val chip = FontAwesomeChip(this.context)

        chip.setChipDrawable(chipDrawable)
        chip.id = index
        chip.tag = option.label

        chip.text = chip.context.getString(
            R.string.text_and_icon_placeholder,
            IconMapper.map(option.icon ?: ""),
            option.label
        )
        chip.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(8F)
        // The colour lists assigned in setTheme switch the background, stroke and text colour with
        // the checked state.
        chip.chipBackgroundColor = customChipBackgroundColor

        chip.chipStrokeWidth = 1F
        chip.chipStrokeColor = customChipStrokeColor

        chip.setTextColor(chipTextColor)
        chip.rippleColor = customRippleColor

        return chip
    }

    /**
     * A null argument keeps the previously stored errors and text, so a later redraw without
     * errors does not clear them.
     */
    private fun setErrorAttributes(errors: Errors?) {
        errors?.let {
            this.errors = it
            binding.tvError.text = it.required
        }
    }

    // Hides the extra-option input only when the given flag is set and it is currently shown
    private fun SingleLineInput.shouldHide(hide: Boolean) {
        if (hide && visibility == View.VISIBLE) {
            gone()
        }
    }

    /**
     * This clears the selection, the drawn options and the extra-option state. hasOptionExtra,
     * isOptionExtraSelected and isSelectionNull are left unchanged.
     */
    override fun resetView() {
        indexesSelected.clear()
        labelsSelectedList.clear()
        binding.chipGroup.removeAllViews()
        binding.llCheckBoxes.removeAllViews()
        optionExtraLabel = null
        optionExtraIndex = 0
        input = null
    }

    /**
     * Errors are stored before drawing. The required and button flags update even when redraw is
     * false, and a null properties argument changes nothing but the errors.
     */
    fun setAttributes(properties: LayoutProperties?, errors: Errors?, redraw: Boolean) {
        setErrorAttributes(errors)
        properties?.let {
            isSelectionRequired = it.required ?: false
            showAsButtons = it.showAsButton ?: false
            if (showAsButtons) {
                drawAsButtons(redraw, it)
            } else {
                drawAsCheckboxes(redraw, it)
            }
        }
    }

    /**
     * A required title gets " *" appended; an empty title hides the title view whether or not it
     * is required.
     */
    fun setTitle(title: String, isRequired: Boolean?) {
        if (isRequired == true) {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker("$title *")
            } else {
                binding.tvTitle.gone()
            }
        } else {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker(title)
            } else {
                binding.tvTitle.gone()
            }
        }
    }

    /**
     * With a null theme nothing is assigned, and the lateinit colour lists stay uninitialized.
     * Checked states use the theme's selected control colour, while unchecked states use fixed
     * white or grey.
     */
    fun setTheme(theme: Theme?) {
        theme?.let {
            customChipBackgroundColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#FFFFFF")
            )
            radioButtonBackgroundColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )
            customChipStrokeColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )

            chipTextColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to getColorFromHexString("#FFFFFF"),
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )

            // The ripple uses the theme colour in both states, so it looks the same whether the
            // option is checked or not.
            customRippleColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to it.selectedControlColor
            )
            // An empty state set matches any state, so listed after the focused entry it serves as
            // the unfocused fallback colour.
            val textFieldColorState = colorStateListOf(
                intArrayOf(android.R.attr.state_focused) to it.selectedControlColor,
                intArrayOf() to getColorFromHexString("#BDBDBD")
            )
            binding.etOtherOptionCheckBoxes.setBoxStrokeColor(textFieldColorState)
            binding.etOtherOptionChip.setBoxStrokeColor(textFieldColorState)
            binding.etOtherOptionCheckBoxes.setHintColor(getColorFromHexString("#BDBDBD"))
            binding.etOtherOptionChip.setHintColor(getColorFromHexString("#BDBDBD"))
            // The required error text uses the theme's required-mark colour.
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }
    }
}
