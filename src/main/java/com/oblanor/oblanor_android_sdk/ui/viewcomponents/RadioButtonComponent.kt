/*
 * Renders one single-choice question as either a group of checkable chips or a classic radio
 * group, and reports the chosen option to the form. setTheme must run before setAttributes with
 * redraw true, because the chip and radio builders read colour lists that only setTheme assigns.
 * setAttributes builds the options and installs a selection listener. That listener writes the
 * checked option's label and 1-based position into shared fields. getData checks the required flag
 * against those fields and packs them, with any free text typed for the extra option, into a
 * ViewComponentModel.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.shape.ShapeAppearanceModel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.google.android.material.chip.ChipDrawable
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.RadioButtonComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.font.FontAwesomeChip
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

import icons.IconMapper


internal class RadioButtonComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) :
    ViewComponent(context) {
    /**
     * Label of the checked option, read back from the view's tag; null when nothing is checked or
     * after resetView.
     */
    private var stringSelected: String? = null
    /**
     * Position of the checked option as text: the view id plus one, so ids 0, 1, 2 become "1",
     * "2", "3".
     */
    private var indexSelected: String? = null
    /**
     * Label of the extra option; a checked option whose label equals it reveals the free-text
     * field.
     */
    private var extraElementLabel: String? = null
    /**
     * Free text typed into the extra option's field, overwritten on every text change.
     */
    private var input: String? = null
    /**
     * Updated only while the question is required and visible, so otherwise it keeps whatever
     * value it last had.
     */
    private var isStringNull: Boolean = false
    private var isRatingSelectedRequired: Boolean = false
    private var hasOptionExtra: Boolean = false
    private var errors: Errors? = null
    private var values: List<Values> = emptyList()
    private var viewComponentModel: ViewComponentModel? = null
    /**
     * Assigned only inside setTheme when a theme is given; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chipAndRadioButtonBackgroundColor: ColorStateList
    private lateinit var chipAndRadioButtonStrokeColor: ColorStateList
    private lateinit var chipRippleColor: ColorStateList
    private lateinit var textColor: ColorStateList

    override var canComponentShowErrors: Boolean = false
    override var isComponentAttachedToPage: Boolean = false
    override var isComponentVisible = false

    /**
     * Inflated with attachToParent true, so the layout joins viewGroup as soon as the component is
     * constructed.
     */
    val binding =
        RadioButtonComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    private val radioButtonLabelsFontFamily: Typeface? =
        ResourcesCompat.getFont(context, R.font.opensans_regular)


    init {
        // The visibility callback already writes isComponentVisible, and the returned value
        // repeats it.
        isComponentVisible = checkComponentVisibility()

    }


    /**
     * Acts only when the question is required and currently visible. A missing selection marks
     * isStringNull and shows the required message, but only if errors may be shown and the message
     * is non-empty. A present selection hides any visible error.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        val layoutBinding = binding
        if (isRatingSelectedRequired && checkComponentVisibility()) {
            if (stringSelected.isNullOrEmpty() && isRatingSelectedRequired) {
                errors?.let { it ->
                    if (!it.required.isNullOrEmpty() && canComponentShowErrors) {
                        layoutBinding.tvError.text = it.required
                        layoutBinding.tvError.visible()
                        layoutBinding.tvError.slideInLeft()
                    }
                }
                isStringNull = true
            } else {
                //  Remove error if there is the case
                if (layoutBinding.tvError.visibility == View.VISIBLE) {
                    layoutBinding.tvError.gone()
                }
                isStringNull = false
            }
        }
    }

    /**
     * The chip's id is its option position and its tag is the label; the checked-state listener
     * reads both back. Its text joins the mapped icon glyph and the label through a string
     * resource, and a null icon is passed to the mapper as an empty string.
     */
    private fun provideFontAwesomeChip(index: Int, element: Element): FontAwesomeChip {
        val chipDrawable: ChipDrawable = ChipDrawable.createFromAttributes(
            context,
            null,
            0,
            com.google.android.material.R.style.Widget_MaterialComponents_Chip_Choice
        )
        val fontAwesomeChip = FontAwesomeChip(context).apply {
            setChipDrawable(chipDrawable)
            id = index
            tag = element.label
            text = context.getString(R.string.text_and_icon_placeholder,
                IconMapper.map(element.icon ?: ""), element.label
            )
            shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(8f)
            chipBackgroundColor = chipAndRadioButtonBackgroundColor
            chipStrokeColor = chipAndRadioButtonStrokeColor
            setTextColor(textColor)
            chipStrokeWidth = 1f
            rippleColor = chipRippleColor
        }
        return fontAwesomeChip
    }

    /**
     * Unlike chips, the radio label colour is fixed black; only the button tint follows the
     * theme's checked and unchecked stroke colours.
     */
    private fun provideRadioButton(index: Int, element: Element): RadioButton {

        val radioButton: RadioButton = RadioButton(context).apply {
            id = index
            tag = element.label
            buttonTintList = chipAndRadioButtonStrokeColor
            text = element.label
            setTextColor(getColorResource(context, R.color.black))
            typeface = radioButtonLabelsFontFamily
        }
        return radioButton
    }

    // Maps the selected viewer value to its default value; empty when there is no single match
    private fun provideTextSelected(): String {
        var selectedValue = ""
        if (!values.isNullOrEmpty()) {
            selectedValue = values.singleOrNull { it.label == stringSelected }?.value ?: ""
        } else {
            selectedValue = stringSelected ?: ""
        }
        return selectedValue
    }

    /**
     * Validation runs first so that isStringNull matches the current selection before it is copied
     * into the model. The model carries the position, the mapped value, the missing-value flag and
     * the free text.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        viewComponentModel = ViewComponentModel(
            layoutID,
            null,
            null,
            indexSelected,
            provideTextSelected(),
            isStringNull,
            false,
            input,
            true,
            false
        )
        data.invoke(viewComponentModel!!)
    }

    /**
     * Delegates to the shared visibility check, falling back to isHiddenOnInit. It returns the
     * cached field that the callback updates.
     */
    override fun checkComponentVisibility(): Boolean {

        checkViewComponentVisibility(
            viewModel = viewModel,
            layoutID = layoutID,
            rootView = binding.root,
            defaultValue = isHiddenOnInit,
            isVisible = { isVisible ->
                isComponentVisible = isVisible
            }
        )
        return isComponentVisible
    }

    fun initTooltipLogic(description: String?) {
        setTooltip(binding.ivTooltip, description)
        // A single tap is forwarded as a long click, so the tooltip reacts to a plain tap as well.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }

    /**
     * Clears the built options and the selection fields. Errors, values, isStringNull and
     * hasOptionExtra are left as they were.
     */
    override fun resetView() {
        binding.chipGroup.removeAllViews()
        binding.radioGroup.clearCheck()
        binding.radioGroup.removeAllViews()
        stringSelected = null
        indexSelected = null
        extraElementLabel = null
        input = null
    }

    private fun setErrorAttributes(errors: Errors?) {
        // A null argument keeps any previously stored error messages.
        if (errors != null) {
            this.errors = errors
            binding.tvError.text = errors.required
        }
    }

    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
        redraw: Boolean
    ) {
        setErrorAttributes(errors)
        if (properties != null) {
            values = properties.values
            // A null required flag is treated as not required.
            isRatingSelectedRequired = properties.required ?: false
            properties.elements?.let { elementsList ->
                val layoutBinding = binding
                // A null showAsButton falls through to the radio-group branch.
                when (properties.showAsButton == true) {
                    true -> {
                        // With redraw false, no options are built and no listeners are
                        // attached.
                        if (redraw) {
                            // Resetting first keeps repeated redraws from stacking duplicate
                            // options onto the group.
                            resetView()
                            binding.radioGroup.gone()
                            binding.chipGroup.visible()
                            elementsList.forEachIndexed { index, element ->
                                binding.chipGroup.addView(
                                    provideFontAwesomeChip(index, element)
                                )
                            }
                            if (properties.optionExtra == true) {
                                val optionExtraList = properties.extraElements ?: return
                                val optionExtra = optionExtraList[0] ?: return
                                extraElementLabel = optionExtra.label
                                // The extra option's id is elementsList.size + 1. With three
                                // elements the ids are 0, 1, 2 and 4, so the extra option reports
                                // position "5".
                                binding.chipGroup.addView(
                                    provideFontAwesomeChip(
                                        elementsList.size + 1, optionExtra
                                    )
                                )
                                binding.etOtherOptionChip.defineHint(optionExtra.placeholder)
                                hasOptionExtra = true
                                binding.etOtherOptionChip.textChangedListener {
                                    input = it
                                }
                            }
                            // Scans every chip and keeps the last checked one. When none is
                            // checked, the selection fields are cleared. Either way the view model
                            // then rechecks page visibility and is asked about auto-posting for
                            // this component's index.
                            binding.chipGroup.setOnCheckedStateChangeListener { group, _ ->
                                var isSelected = false
                                for (i in 0 until group.childCount) {
                                    val chip = group.getChildAt(i) as FontAwesomeChip
                                    if (chip.isChecked) {
                                        isSelected = true
                                        stringSelected = chip.tag.toString()
                                        indexSelected = (chip.id + 1).toString()
                                        rolloutError(layoutBinding.tvError, layoutBinding.root)
                                        // Matching is done by label, so a regular element sharing
                                        // the extra option's label would also reveal the field.
                                        if (chip.tag.toString() == extraElementLabel) {
                                            binding.etOtherOptionChip.visible()
                                        } else {
                                            binding.etOtherOptionChip.gone()

                                        }
                                    }
                                }
                                if (!isSelected) {
                                    stringSelected = null
                                    indexSelected = null
                                }
                                viewModel.checkCurrentPageComponentsVisibility()
                                viewModel.shouldAutoPost(index)
                            }
                        }
                    }

                    else -> {
                        if (redraw) {
                            resetView()
                            binding.chipGroup.gone()
                            binding.radioGroup.visible()
                            elementsList.forEachIndexed { index, element ->
                                binding.radioGroup.addView(
                                    provideRadioButton(
                                        index, element
                                    )
                                )
                            }
                            if (properties.optionExtra == true) {
                                val optionExtraList = properties.extraElements ?: return
                                val optionExtra = optionExtraList[0] ?: return
                                extraElementLabel = optionExtra.label
                                binding.radioGroup.addView(
                                    provideRadioButton(
                                        elementsList.size + 1, optionExtra
                                    )
                                )
                                binding.etOtherOptionsRadioGroup.defineHint(optionExtra.placeholder)
                                hasOptionExtra = true
                                binding.etOtherOptionsRadioGroup.textChangedListener {
                                    input = it
                                }
                            }

                            // Unlike the chip path, nothing is cleared when no button is checked.
                            // The view model calls happen only for a checked button.
                            binding.radioGroup.setOnCheckedChangeListener { group, _ ->
                                for (i in 0 until group.childCount) {
                                    val chip = group.getChildAt(i) as RadioButton
                                    if (chip.isChecked) {
                                        stringSelected = chip.tag.toString()
                                        indexSelected = (chip.id + 1).toString()
                                        rolloutError(layoutBinding.tvError, layoutBinding.root)
                                        // Compares the button text rather than its tag; both are
                                        // set from the same label.
                                        if (chip.text.toString() == extraElementLabel) {
                                            binding.etOtherOptionsRadioGroup.visible()
                                        } else {
                                            binding.etOtherOptionsRadioGroup.gone()

                                        }
                                        viewModel.checkCurrentPageComponentsVisibility()
                                        viewModel.shouldAutoPost(index)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A required question gets " *" appended to its title; an empty title hides the title view in
     * both cases.
     */
    fun setTitle(dataTitle: String, isRequired: Boolean?) {
        when (isRequired == true) {

            true -> {
                if (dataTitle.isNotEmpty()) {
                    binding.tvTitle.setTextWithLineBreaker("$dataTitle *")

                } else {
                    binding.tvTitle.gone()
                }
            }

            else -> {
                if (dataTitle.isNotEmpty()) {
                    binding.tvTitle.setTextWithLineBreaker(dataTitle)
                } else {
                    binding.tvTitle.gone()
                }
            }
        }
    }

    /**
     * Checked states take the theme's selected colour and unchecked states use fixed greys.
     * Checked text turns white so it stays readable on the filled background. A null theme assigns
     * nothing.
     */
    fun setTheme(theme: Theme?) {
        theme?.let { theme ->
            chipAndRadioButtonBackgroundColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to theme.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#FFFFFF")
            )
            chipAndRadioButtonStrokeColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to theme.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )
            textColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to getColorFromHexString("#FFFFFF"),
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#727272")
            )

            // Ripple uses the selected colour whether or not the chip is checked.
            chipRippleColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to theme.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to theme.selectedControlColor
            )

            // The focused entry must come first: a ColorStateList picks the first matching state
            // set, and the empty set matches every state.
            val textEditStroke = colorStateListOf(
                intArrayOf(android.R.attr.state_focused) to theme.selectedControlColor,
                intArrayOf() to getColorFromHexString("#BDBDBD")
            )
            binding.etOtherOptionsRadioGroup.setBoxStrokeColor(
                textEditStroke
            )
            binding.etOtherOptionsRadioGroup.setHintColor(
                getColorFromHexString("#BDBDBD")
            )

            binding.etOtherOptionChip.setBoxStrokeColor(
                textEditStroke
            )
            binding.etOtherOptionChip.setHintColor(
                getColorFromHexString("#BDBDBD")
            )
            // Error text takes the theme's required-mark colour, the same colour family as the
            // title's asterisk.
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }
    }
}
