/*
 * Renders a numeric rating scale as a row of tappable number cells built from layout properties,
 * and keeps the chosen value in rating. setAttributes must run first: it fills listOfNumericItems,
 * which animateSelection indexes into when a cell is tapped. A tap stores the rating, highlights
 * that cell, hides any required error, then asks the view model to recheck page visibility and
 * possibly auto-post. getData runs the required check and passes the rating and its empty flag to
 * the caller.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.numericrating

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.rolloutLeft
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.NumericRatingComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SeparatorComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class NumericRatingComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {

    /**
     * Inflated with attachToParent true, so the component's layout is added to viewGroup as soon
     * as the object is built.
     */
    val binding =
        NumericRatingComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)


    private var numericRatingData: ViewComponentModel? = null
    private var rating: Int? = null
    /**
     * True only after a required, visible check found no rating; getData passes it on as
     * isSelectionRequiredAndItsEmptyOrNull.
     */
    private var isRatingNull = false
    private var maxScaleNumber = 0
    private var startScaleNumber = 0
    private var isRatingSelectedRequired = false
    private val listOfNumericItems = mutableListOf<IndexAndNumericItem>()
    private var errors: Errors? = null
    private var isZeroIncluded = false
    override var isComponentVisible = false
    override var canComponentShowErrors = false
    override var isComponentAttachedToPage = false


    private val commonSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.common_numeric_item_selected_background)
    private val firstSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.first_numeric_item_selected_background)
    private val lastSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.last_numeric_item_selected_background)
    private val selectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.numeric_item_selected_background)

    init {

        // Only setAttributes changes this, lowering it to 0 when includeZero is true.
        startScaleNumber = 1
        isComponentVisible = checkComponentVisibility()
    }

    private fun animateSelection(selectedNumber: Int) {
        // With zero included, cell numbers equal list positions (scale 5 gives cells 0..5 at
        // positions 0..5), so selectedNumber is used directly as the index.
        if (isZeroIncluded) {
            //Remove Background Color from previous button and reset text color
            for (i in 0..maxScaleNumber) {
                listOfNumericItems[i].numericItem.numericItemBinding.root.background = null
                listOfNumericItems[i].numericItem.numericItemBinding.tvNumber.setTextColor(
                    getColorFromHexString("#212121")
                )
            }
            //Add Background Color to selected button and set text color
            var selectedBackgroundDrawable =
                when (selectedNumber) {
                    0 -> {
                        firstSelectedItemBackground
                    }
                    // The top number gets the last-cell drawable and 0 the first-cell one; inner
                    // numbers share the plain selected drawable.
                    maxScaleNumber -> {
                        lastSelectedItemBackground
                    }
                    else -> {
                        selectedItemBackground
                    }
                }
            listOfNumericItems[selectedNumber].numericItem.numericItemBinding.root.background =
                selectedBackgroundDrawable
            listOfNumericItems[selectedNumber].numericItem.numericItemBinding.tvNumber.setTextColor(
                getColorFromHexString("#FFFFFF")
            )
            listOfNumericItems[selectedNumber].numericItem.numericItemBinding.root.bounce()
        } else {
            //Remove Background Color from previous button and reset text color
            for (i in 0 until maxScaleNumber) {
                listOfNumericItems[i].numericItem.numericItemBinding.root.background = null
                listOfNumericItems[i].numericItem.numericItemBinding.tvNumber.setTextColor(
                    getColorFromHexString("#212121")
                )
            }
            //Add Background Color to selected button and set text color
            val selectedNumberIndex = if (selectedNumber == 0) 0 else selectedNumber - 1
            var selectedBackgroundDrawable =
                when (selectedNumber) {
                    1 -> {
                        firstSelectedItemBackground
                    }
                    maxScaleNumber -> {
                        lastSelectedItemBackground
                    }
                    else -> {
                        selectedItemBackground
                    }
                }
            listOfNumericItems[selectedNumberIndex].numericItem.numericItemBinding.root.background =
                selectedBackgroundDrawable
            listOfNumericItems[selectedNumberIndex].numericItem.numericItemBinding.tvNumber.setTextColor(
                getColorFromHexString("#FFFFFF")
            )
            listOfNumericItems[selectedNumberIndex].numericItem.numericItemBinding.root.bounce()
        }
        if (binding.tvError.visibility == View.VISIBLE) {
            //Hide the required error once a rating is selected
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                binding.tvError.rolloutLeft()
                // Waits 500 ms so the roll-out animation can play before the view is removed from
                // layout.
                delay(500L)
                binding.tvError.gone()
            }
        }
        // Runs after rating is set by the click listener, so the view model sees the new value
        // when rechecking visibility and deciding on auto-post.
        viewModel.checkCurrentPageComponentsVisibility()
        viewModel.shouldAutoPost(index)
    }

    private fun checkNoRequiredValueIsEmptyOrNull() {

        val binding = this.binding
        // Optional or hidden questions skip the check, leaving isRatingNull at its previous value.
        if (isRatingSelectedRequired && checkComponentVisibility()) {

            if (rating == null) {

                // The message is shown only if a non-empty required text exists and showing errors
                // is enabled, but isRatingNull is set true either way.
                if (errors?.required != null && errors?.required?.isNotEmpty() == true && canComponentShowErrors) {
                    binding.tvError.text = errors?.required
                    binding.tvError.visible()
                    binding.tvError.slideInLeft()
                }
                isRatingNull = true
            } else {
                ///User is answered to this required question, Error Should be hidden
                if (binding.tvError.visibility == View.VISIBLE) {
                    binding.tvError.gone()
                }
                isRatingNull = false
            }
        }
    }

    private fun setLegend(legend: Legend?) {
        if (legend != null) {
            // The legend row appears if either end has text; both labels are then set, even when
            // one of them is null or empty.
            if ((legend.legendHigh != null && legend.legendHigh.isNotEmpty()) || (legend.legendLow != null && legend.legendLow.isNotEmpty())) {
                binding.clLegendComponent.visible()
                binding.tvLegendHigh.text = legend.legendHigh
                binding.tvLegendLow.text = legend.legendLow
            }
        }
    }

    override fun checkComponentVisibility(): Boolean {
        val binding = this.binding
        // The callback updates isComponentVisible; the method returns whatever that field holds
        // once checkViewComponentVisibility returns.
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) { isVisible ->
            isComponentVisible = isVisible
        }
        return isComponentVisible
    }

    /**
     * Runs the required check first so isRatingNull is current before the model is built.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        numericRatingData = ViewComponentModel(
            layoutID = layoutID,
            indexesList = null,
            labelsList = null,
            numericOrIndexRating = rating.toString(),
            textRating = rating.toString(),
            isSelectionRequiredAndItsEmptyOrNull = isRatingNull
        )
        data(numericRatingData!!)
    }

    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        // A tap is forwarded to the view's long-click handling, so the tooltip set above also
        // answers a plain click.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }

    /**
     * Clears the rating and every cell and separator, but keeps the scale, zero flag and errors
     * for setAttributes to overwrite.
     */
    override fun  resetView() {
        rating = null
        binding.linearLayoutNumericRating.removeAllViews()
        listOfNumericItems.clear()
    }

    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
        isCloned: Boolean
    ) {
        // Nothing is built unless isCloned is true; a null scale leaves the row empty after the
        // reset.
        if (isCloned) {
            resetView()
            properties?.scale?.let { scale ->
                maxScaleNumber = scale
                // A null errors argument keeps any errors set earlier.
                errors?.let {
                    this.errors = errors
                }
                // HANDLE START SCALE NUMBER
                if (properties.includeZero == true) {
                    startScaleNumber = 0
                    isZeroIncluded = true
                }
                // Equals the cell count so each cell can take one weight unit: scale 10 with zero
                // gives 11, without zero 10.
                binding.linearLayoutNumericRating.weightSum =
                    if (isZeroIncluded) (maxScaleNumber + 1).toFloat() else maxScaleNumber.toFloat()
                for (number in startScaleNumber..maxScaleNumber) {
                    val component = NumericViewItemComponent(
                        binding.root.context,
                        binding.linearLayoutNumericRating
                    )
                    // The cell's view id is the number itself, and its tags carry the same number.
                    component.numericItemBinding.tvNumber.id = number
                    component.numericItemBinding.root.tag = "number_$number"
                    component.numericItemBinding.tvNumber.tag = number.toString()
                    component.numericItemBinding.tvNumber.text = number.toString()
                    component.numericItemBinding.root.setOnClickListener {
                        // The value is read back from the cell's text at tap time, so it matches
                        // the label shown.
                        val number = component.numericItemBinding.tvNumber.text.toString().toInt()
                        rating = number
                        animateSelection(number)
                    }
                    // Separators go only between cells; they live in the same layout but are not
                    // kept in listOfNumericItems.
                    if (number != maxScaleNumber) {
                        SeparatorComponent(
                            context,
                            binding.linearLayoutNumericRating
                        )
                    }
                    // Cells are added in scale order, which keeps list position aligned with what
                    // animateSelection expects.
                    listOfNumericItems.add(IndexAndNumericItem(number, component))
                }

                isRatingSelectedRequired = properties.required ?: false
                setLegend(properties.legend)
            }
        }
    }

    fun setTheme(theme: Theme?) {
        // mutate() gives each drawable its own state, so tinting here does not change other users
        // of the same resources; a null theme leaves default colours.
        theme?.let {
            (commonSelectedItemBackground?.mutate() as GradientDrawable).setColor(it.selectedControlColor)
            (firstSelectedItemBackground?.mutate() as GradientDrawable).setColor(it.selectedControlColor)
            (lastSelectedItemBackground?.mutate() as GradientDrawable).setColor(it.selectedControlColor)
            (selectedItemBackground?.mutate() as GradientDrawable).setColor(it.selectedControlColor)

            binding.tvError.setTextColor(it.requiredMarkColor)
        }
    }

    fun setTitle(title: String, isRequired: Boolean?) {
        // Required titles get " *" appended; an empty title hides the title view in both cases.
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
     * index holds the displayed number, not the list position; without zero they differ by one.
     */
    data class IndexAndNumericItem(val index: Int, val numericItem: NumericViewItemComponent)
}
