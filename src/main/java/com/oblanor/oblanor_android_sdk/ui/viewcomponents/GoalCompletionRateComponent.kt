/*
 * Renders a three-option goal completion rating as a group of choice chips and reports the chosen
 * option to the form dialog. setTheme builds the chip colour lists, and setAttributes then
 * rebuilds the chips from the layout elements and installs a selection listener that stores the
 * element value and a 1-based index. getData runs the required-field check and passes those values
 * out as a ViewComponentModel. setTheme must run with a non-null theme before setAttributes,
 * because chip creation reads lateinit colour lists.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.material.R as MaterialR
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
import com.oblanor.oblanor_android_sdk.databinding.GoalCompletionRateComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.font.FontAwesomeChip
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

import icons.IconMapper

/**
 * The binding is inflated with attachToParent true, so the layout joins viewGroup when the
 * component is constructed; index is the position passed to the view model's auto-post check when
 * an option is picked.
 */
internal class GoalCompletionRateComponent(
    context: Context, viewGroup: ViewGroup, override val layoutID: String,
    private val viewModel: MainFormDialogViewModel, private val isHiddenOnInit: Boolean,
    override val type: String, private val index: Int,
) : ViewComponent(context) {
    override var isComponentAttachedToPage = false
    /**
     * Stays false until set from outside; while false, a missing required rating still sets
     * isRatingNull but shows no error text.
     */
    override var canComponentShowErrors = false

    /**
     * Declared above init on purpose, because property initializers and init blocks run top to
     * bottom and checkComponentVisibility in init reads binding.root.
     */
    val binding: GoalCompletionRateComponentBinding =
        GoalCompletionRateComponentBinding.inflate(
            LayoutInflater.from(context), viewGroup, true
        )
    override var isComponentVisible = false
    /**
     * Set from LayoutProperties.required; missing values count as not required.
     */
    private var isRatingSelectedRequired = false
    private var isReverseScore = false
    /**
     * Derived in checkNoRequiredValueIsEmptyOrNull and reported through getData.
     */
    private var isRatingNull = false
    private var data: ViewComponentModel? = null
    /**
     * textRating holds the selected element's value and indexRating its 1-based position as a
     * string; both are null when nothing is selected.
     */
    private var textRating: String? = null
    private var indexRating: String? = null
    private var errors: Errors? = null
    private var values: List<Values>? = null
    /**
     * Assigned only in setTheme; reading any of these three before a non-null theme arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var customChipStrokeColor: ColorStateList
    private lateinit var textColor: ColorStateList
    private lateinit var rippleColor: ColorStateList

    init {
        values = emptyList()
        isComponentVisible = checkComponentVisibility()
    }

    /**
     * An empty string counts as missing, so an element with a null value gives textRating "" and
     * still fails the required check. Hiding the error uses invisible rather than gone, so its
     * space is kept. Nothing changes when the field is optional or hidden.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        binding.apply {
            //show error only when the field is visible and the developer need to fill it
            if (isRatingSelectedRequired && checkComponentVisibility()) {
                //if no rating is selected then show the error and set isRatingNull=true
                if (textRating.isNullOrEmpty() && isRatingSelectedRequired) {
                    isRatingNull = true
                    if (errors?.required?.isNotEmpty() == true && canComponentShowErrors) {
                        tvError.text = errors?.required
                        tvError.visible()
                        tvError.slideInLeft()
                    }
                } else {
                    //erase if not empty
                    if (tvError.isVisible) tvError.isInvisible = true
                    isRatingNull = false
                }
            }
        }
    }

    private fun provideCustomChip(
        label: String,
        icon: String,
        chipId: Int,
    ): FontAwesomeChip {
        // The Choice chip style makes each chip checkable, which the chip group's checked-state
        // listener depends on.
        val chipDrawable: ChipDrawable = ChipDrawable.createFromAttributes(
            context, null, 0, MaterialR.style.Widget_MaterialComponents_Chip_Choice
        )
        val chip = FontAwesomeChip(context).apply {
            id = chipId
            setChipDrawable(chipDrawable)
            // The shown text joins the mapped icon glyph and the label through a string resource,
            // while the tag keeps the bare label.
            text = resources.getString(
                R.string.text_and_icon_placeholder,
                IconMapper.map(icon),
                label
            )
            tag = label
            shapeAppearanceModel =
                ShapeAppearanceModel().withCornerSize(4f)
            chipBackgroundColor = customChipStrokeColor
            setTextColor(textColor)
            rippleColor = this@GoalCompletionRateComponent.rippleColor
        }
        return chip
    }

    private fun setErrorAttributes(errors: Errors?) {
        // A null argument keeps the previously stored errors instead of clearing them.
        errors?.let { this.errors = it }
    }

    /**
     * The helper may update isComponentVisible through the callback, and the field is returned
     * after the call.
     */
    override fun checkComponentVisibility(): Boolean {
        //check component visibility in updated page
        checkViewComponentVisibility(
            viewModel, layoutID, binding.root, isHiddenOnInit
        ) { isComponentVisible = it }
        return isComponentVisible
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        // Validation runs first so isRatingNull matches the current selection before it is copied
        // into the model.
        checkNoRequiredValueIsEmptyOrNull()
        this.data = ViewComponentModel(
            layoutID,
            null,
            null,
            indexRating,
            textRating,
            isRatingNull,
            singleInput = null,
            isSingleSelectionView = true,
            isNumericType = false,
        )
        // Always non-null here because it was assigned just above.
        data.invoke(this.data!!)
    }

    fun initTooltipLogic(tooltip: String?) {
        //handle tooltip functions
        setTooltip(binding.ivTooltip, tooltip)
        // A plain tap is forwarded to the long-click handler so the tooltip opens either way.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()//will call ivTooltip.setOnLongClickListener
        }
    }

    override fun resetView() {
        // Removes the chips but leaves the old checked-state listener and isRatingNull untouched;
        // setAttributes installs a new listener afterwards.
        binding.gcrChipGroup.removeAllViews()
        textRating = null
        indexRating = null
    }

    fun setAttributes(properties: LayoutProperties?, errors: Errors?, shouldApply: Boolean) {
        // With shouldApply false the call changes nothing, not even the stored errors.
        if (shouldApply) {
            resetView()
            setErrorAttributes(errors)
            properties?.let {
                values = it.values
                isReverseScore = it.reverseScore ?: false//nullable boolean
                isRatingSelectedRequired = it.required ?: false//nullable boolean
                val elements = it.elements
                    ?: return
                if (isReverseScore) {
                    // Reads elements 0 to 2 directly, so the list needs at least three entries.
                    // Reverse mode changes only the display order: chip ids stay equal to element
                    // indices, so the rightmost chip (id 0) still maps to elements[0] and index
                    // "1".
                    for (i in 2 downTo 0) {
                        val label = elements[i].label ?: ""
                        val icon = elements[i].icon ?: ""
                        val chip = provideCustomChip(label, icon, chipId = i)
                        binding.gcrChipGroup.addView(chip)
                    }
                    // Picking the first chip shown in reverse mode (id 2) sets textRating to
                    // elements[2].value and indexRating to "3". Only a real selection makes the
                    // view model recheck page visibility and consider auto-posting.
                    binding.gcrChipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                        val firstCheckedID: Int? = checkedIds.firstOrNull()
                        // An empty list (the chip was unchecked) clears textRating and
                        // indexRating.
                        if (firstCheckedID != null) {
                            when (firstCheckedID) {
                                0 -> {
                                    textRating = elements[0].value ?: ""
                                    indexRating = "1"
                                }

                                1 -> {
                                    textRating = elements[1].value ?: ""
                                    indexRating = "2"
                                }

                                2 -> {
                                    textRating = elements[2].value ?: ""
                                    indexRating = "3"
                                }

                                else -> {
                                    textRating = null
                                    indexRating = null
                                }
                            }
                            // Runs after the rating fields are set, so any check that reads this
                            // component sees the new value.
                            viewModel.checkCurrentPageComponentsVisibility()
                            viewModel.shouldAutoPost(index)
                        } else {
                            textRating = null
                            indexRating = null
                        }
                    }

                } else {
                    // Ascending order puts element 0 first, so chip ids match both the element
                    // index and the display position.
                    for (i in 0..2) {
                        val label = elements[i].label ?: ""
                        val icon = elements[i].icon ?: ""
                        val chip = provideCustomChip(label, icon, chipId = i)
                        binding.gcrChipGroup.addView(chip)
                    }
                    // Same mapping as the reverse branch: chip id n gives elements[n].value and
                    // index n + 1, and unchecking clears both fields without notifying the view
                    // model.
                    binding.gcrChipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
                        val firstCheckedID: Int? = checkedIds.firstOrNull()
                        if (firstCheckedID != null) {
                            when (firstCheckedID) {
                                0 -> {
                                    textRating = elements[0].value ?: ""
                                    indexRating = "1"
                                }

                                1 -> {
                                    textRating = elements[1].value ?: ""
                                    indexRating = "2"
                                }

                                2 -> {
                                    textRating = elements[2].value ?: ""
                                    indexRating = "3"
                                }

                                else -> {
                                    textRating = null
                                    indexRating = null
                                }
                            }
                            viewModel.checkCurrentPageComponentsVisibility()
                            viewModel.shouldAutoPost(index)
                        } else {
                            textRating = null
                            indexRating = null
                        }
                    }
                }

                //roll out animation has priority if condition = true
                if (binding.tvError.visibility == View.VISIBLE)
                    // Runs only when an error was already showing before the rebuild.
                    rolloutError(binding.tvError, binding.root)
            }
        }
    }

    fun setTheme(theme: Theme?) {
        theme?.let {
            // Checked chips use the theme's selected control colour and unchecked ones a fixed hex
            // colour, so a checked chip stands out from the rest.
            customChipStrokeColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#BDBDBD")
            )
            textColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to getColorFromHexString("#FFFFFF"),
                intArrayOf(-android.R.attr.state_checked) to getColorFromHexString("#212121")
            )
            // Both states get the same colour, so the ripple looks the same whether or not the
            // chip is checked.
            rippleColor = colorStateListOf(
                intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                intArrayOf(-android.R.attr.state_checked) to it.selectedControlColor
            )
            // The required-field error uses the theme's required mark colour; with a null theme,
            // none of these colours are set.
            binding.tvError.setTextColor(it.requiredMarkColor)
        }
    }

    fun setTitle(title: String, isRequired: Boolean?) {
        if (isRequired == true) {
            if (title.isNotEmpty())
                // A required title gets a trailing marker, e.g. "Goal" becomes "Goal *"; an empty
                // title hides the view whether or not it is required.
                binding.tvTitle.setTextWithLineBreaker("$title *")
            else binding.tvTitle.gone()
        } else {
            if (title.isNotEmpty())
                binding.tvTitle.setTextWithLineBreaker(title)
            else binding.tvTitle.gone()
        }
    }
}
