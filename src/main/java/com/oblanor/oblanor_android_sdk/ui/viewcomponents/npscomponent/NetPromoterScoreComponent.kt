/*
 * Shows a row of numeric score items from 0 to maxScaleNumber as one form component, tracks the
 * tapped score and reports it to the form. setAttributes must run with reset set to true before
 * any tap or getData, because it builds the item views and the list that animateSelection indexes
 * into. Each item's click listener stores rating, highlights the item through animateSelection and
 * asks the view model whether to auto-post for this component's index. getData first runs the
 * required check so that isRatingNull is current, then packs the score into a ViewComponentModel.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.npscomponent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutLeft
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.NetPromotorScoreComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SeparatorComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NetPromoterScoreComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {
    override var isComponentAttachedToPage: Boolean = false
    /**
     * Declared before isComponentVisible, so binding is already set when that field's initializer
     * calls checkComponentVisibility.
     */
    val binding =
        NetPromotorScoreComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    /**
     * Stays null until an item is tapped, and resetView sets it back to null.
     */
    private var rating: Int? = null
    /**
     * Assigned in init and filled by setAttributes; list position and shown number differ when the
     * score is reversed.
     */
    private lateinit var listOfNumericItems: ArrayList<IndexAndNpsViewItem>
    private var isRatingSelectedRequired = false
    private var isReverseScore = false
    private val commonSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.common_numeric_item_selected_background)
    private val firstSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.first_numeric_item_selected_background)
    private val lastSelectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.last_numeric_item_selected_background)
    private val selectedItemBackground =
        AppCompatResources.getDrawable(context, R.drawable.numeric_item_selected_background)
    /**
     * Scale runs from 0 to this value inclusive, so there are 11 items, which matches the
     * weightSum of 11 set in setAttributes.
     */
    private var maxScaleNumber = 10
    /**
     * While false, the required message is never shown, but isRatingNull is still updated.
     */
    override var canComponentShowErrors: Boolean =false
    private var isRatingNull = false
    private var errors: Errors? = null

    override var isComponentVisible: Boolean = checkComponentVisibility()
    private var numericRatingData: ViewComponentModel? = null

    /**
     * Must run before setAttributes adds items.
     */
    init {
        listOfNumericItems = ArrayList()
    }


    /**
     * Needs at least maxScaleNumber plus one list entries, or the reset loop throws. position is a
     * list index, not a shown number. It clears every item's background and text colour first, so
     * only one item stays highlighted. Index 0 and the last index get the end backgrounds, and the
     * rest get the middle one.
     */
    private fun animateSelection(position: Int) {
        for (i in 0..maxScaleNumber) {
            listOfNumericItems[i].numericItem.itemBinding.root.background = null
            listOfNumericItems[i].numericItem.itemBinding.tvNumber.setTextColor(
                getColorFromHexString("#212121")!!
            )
        }


        val selectedBackground = when (position) {
            0 -> firstSelectedItemBackground
            maxScaleNumber -> lastSelectedItemBackground
            else -> selectedItemBackground
        }

        listOfNumericItems[position].numericItem.itemBinding.root.background = selectedBackground
        listOfNumericItems[position].numericItem.itemBinding.tvNumber.setTextColor(
            getColorFromHexString("#FFFFFF")!!
        )

        listOfNumericItems[position].numericItem.itemBinding.root.bounce()
        // INVISIBLE rather than gone keeps the error row's space after the 500 ms exit animation.
        // Nothing is launched if the view tree has no lifecycle owner.
        if (binding.tvError.visibility == View.VISIBLE) {
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                binding.tvError.rolloutLeft()
                delay(500)
                binding.tvError.visibility = View.INVISIBLE
            }
        }
        viewModel.checkCurrentPageComponentsVisibility()
    }

    /**
     * Acts only when the score is required and the component is visible. Otherwise isRatingNull
     * keeps its last value. The message appears only if a non-empty required text was given and
     * canComponentShowErrors is true.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        val error = errors
        if (isRatingSelectedRequired && checkComponentVisibility()) {
            if (rating == null) {
                if (error?.required?.isNotEmpty() == true && canComponentShowErrors) {
                    binding.tvError.text = errors?.required
                    binding.tvError.visible()
                    binding.tvError.slideInLeft()
                }
                isRatingNull = true

            } else {
                if (binding.tvError.visibility == View.VISIBLE) {
                    binding.tvError.gone()
                }
                isRatingNull = false
            }
        }
    }

    /**
     * index holds the number shown on the item, not its position in listOfNumericItems.
     */
    data class IndexAndNpsViewItem(val index: Int, val numericItem: NPSViewItemComponent)

    /**
     * The legend container is shown when either end text is non-empty, and both texts are set
     * either way. A null legend leaves the container as it is.
     */
    private fun setLegend(legend: Legend?) {
        legend?.let {
            if ((it.legendHigh?.length ?: 0) > 0) {
                binding.clLegendComponent.visible()
                binding.tvLegendHigh.text = it.legendHigh
                binding.tvLegendLow.text = it.legendLow
            } else if ((it.legendLow?.length ?: 0) > 0) {
                binding.clLegendComponent.visible()
                binding.tvLegendHigh.text = it.legendHigh
                binding.tvLegendLow.text = it.legendLow
            }
        }
    }

    /**
     * Returns whatever isComponentVisible holds after the helper's callback has had the chance to
     * update it.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) { visibility ->
            isComponentVisible = visibility
        }
        return isComponentVisible
    }

    /**
     * rating.toString() gives "7" for a tap on 7 and the text "null" when nothing was picked. Both
     * rating fields carry the same string.
     */
    override fun getData(data: (viewComponentModel: ViewComponentModel) -> Unit) {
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

    /**
     * A plain tap fires the long-click handling, so the tooltip responds to a single tap as well.
     */
    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }


    /**
     * Leaves errors, isRatingNull and the legend as they are. Only the score and the item views
     * are cleared.
     */
    override fun resetView() {
        rating = null
        binding.linearLayoutNumericRating.removeAllViews()
        listOfNumericItems.clear()

    }

    fun setAttributes(
        properties: LayoutProperties?, errors: Errors?, reset: Boolean
    ) {
        // With reset false the call does nothing. Errors are replaced only by a non-null value, so
        // earlier messages survive a null.
        if (reset) {
            resetView()
            errors?.let {
                this.errors = it
            }
            binding.linearLayoutNumericRating.weightSum = 11F
            isReverseScore = properties?.reverseScore ?: false
            when {
                isReverseScore -> {
                    // Items are added from maxScaleNumber down to 0, so the list starts at 10. A
                    // separator follows each item except 0, so separators sit only between items.
                    for (i in maxScaleNumber downTo 0) {
                        val npsViewItemComponent =
                            NPSViewItemComponent(context, binding.linearLayoutNumericRating)
                        npsViewItemComponent.itemBinding.tvNumber.text = i.toString()
                        npsViewItemComponent.itemBinding.root.tag = "nps_$i"
                        if (i != 0) {
                            SeparatorComponent(context, binding.linearLayoutNumericRating)
                        }
                        listOfNumericItems.add(
                            IndexAndNpsViewItem(
                                i, npsViewItemComponent
                            )
                        )
                    }
                    // The tag stores the list position. Example: tapping "10" gives rating 10 but
                    // position 0, so animateSelection highlights list entry 0 with the first-item
                    // background.
                    for (i in (listOfNumericItems.size - 1) downTo 0) {
                        val currentItem = listOfNumericItems[i].numericItem.itemBinding

                        // The tag holds the item's position in the list, used for the selection highlight
                        currentItem.tvNumber.tag = i.toString()
                        currentItem.root.setOnClickListener {
                            rating = currentItem.tvNumber.text.toString().toInt()

                            val position = currentItem.tvNumber.tag?.toString()?.toInt() ?: 0
                            animateSelection(position)
                            viewModel.shouldAutoPost(index)

                        }
                    }
                }

                else -> {
                    // Here the shown number equals the list position, so ratingScore can be passed
                    // straight to animateSelection. A separator follows every item except the
                    // last.
                    for (i in 0..maxScaleNumber) {
                        val npsViewItemComponent =
                            NPSViewItemComponent(context, binding.linearLayoutNumericRating)
                        npsViewItemComponent.itemBinding.tvNumber.text = i.toString()
                        npsViewItemComponent.itemBinding.root.tag = "nps_$i"
                        npsViewItemComponent.itemBinding.root.setOnClickListener {
                            val ratingScore =
                                npsViewItemComponent.itemBinding.tvNumber.text.toString()
                                    .toInt()
                            rating = ratingScore
                            animateSelection(ratingScore)
                            viewModel.shouldAutoPost(index)

                        }
                        if (i != maxScaleNumber) {
                            SeparatorComponent(
                                npsViewItemComponent.context, binding.linearLayoutNumericRating
                            )
                        }
                        listOfNumericItems.add(
                            IndexAndNpsViewItem(
                                i, npsViewItemComponent
                            )
                        )
                    }
                }
            }
            // Read after the items are built, and used by checkNoRequiredValueIsEmptyOrNull.
            isRatingSelectedRequired = properties?.required ?: false
            setLegend(properties?.legend)
        }
    }

    /**
     * mutate() keeps the colour change from reaching other uses of the same drawable resource. A
     * non-null theme must have both colours set and GradientDrawable backgrounds, or the casts and
     * !! throw. A null theme changes nothing.
     */
    fun setTheme(theme: Theme?) {
        theme?.let {
            (commonSelectedItemBackground!!.mutate() as GradientDrawable).setColor(it.selectedControlColor!!)
            (firstSelectedItemBackground!!.mutate() as GradientDrawable).setColor(it.selectedControlColor!!)
            (lastSelectedItemBackground!!.mutate() as GradientDrawable).setColor(it.selectedControlColor!!)
            (selectedItemBackground!!.mutate() as GradientDrawable).setColor(it.selectedControlColor!!)
            binding.tvError.setTextColor(it.requiredMarkColor!!)
        }

    }

    /**
     * A required title gets " *" appended, and an empty title hides the view whether required or
     * not.
     */
    fun setTitle(title: String, required: Boolean?) {
        if (required == true) {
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


}
