/*
 * Shows a tappable row of rating bars inside a form page and reports the picked value (1 to 5) to
 * the form. setAttributes must run first: it clears and then refills listOfViews from the children
 * of llViewsContainer and registers this class as their click listener. onClick recolours the
 * bars, stores rating and then asks the view model to recheck page visibility and possibly
 * auto-post. getData validates the required rule through checkNoRequiredValueIsEmptyOrNull and
 * hands a ViewComponentModel to the caller's callback, with rating, errors and isRatingNull as the
 * state shared between these paths.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.BarRatingComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import androidx.appcompat.content.res.AppCompatResources

internal class BarRatingComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index : Int

) : ViewComponent(context), View.OnClickListener {
    /**
     * Inflated with attachToParent true, so the bars are added to viewGroup as soon as the
     * component is constructed.
     */
    val binding: BarRatingComponentBinding =
        BarRatingComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)

    /**
     * Set from properties.required in setAttributes; while false, the required check does nothing
     * and isRatingNull stays false.
     */
    private var isRatingSelectedRequired = false
    /**
     * Result of the last required check, read by getData; it only changes when the component is
     * required and visible.
     */
    private var isRatingNull = false
    /**
     * Null until the first bar tap, then 1 for viewHate up to 5 for viewLove.
     */
    private var rating: Int? = null
    private var errors: Errors? = null
    private var ratingData: ViewComponentModel? = null
    /**
     * Filled by initListeners in child order, so position 0 is the first bar and lastIndex is the
     * last bar.
     */
    private val listOfViews =
        ArrayList<View>()
    /**
     * getDrawable may return null, and assigning null as a background clears it.
     */
    private val selectedHateDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        R.drawable.selected_hate_bar_rating_red
    )
    private val notSelectedHateDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        R.drawable.not_selected_hate_bar_rating_red
    )
    private val selectedLoveDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        R.drawable.seletec_love_bar_rating_green
    )
    private val notSelectedLoveDrawable: Drawable? = AppCompatResources.getDrawable(
        context,
        R.drawable.not_selected_love_bar_rating_green
    )

    override var isComponentVisible: Boolean = false

    /**
     * Runs after binding and the earlier properties have been initialised, because the visibility
     * check needs binding.root.
     */
    init {
        isComponentVisible =  checkComponentVisibility()
    }
    /**
     * Example: the component is required and visible, and no bar was tapped. The error text is
     * shown only if errors.required is non-empty and canComponentShowErrors is true, yet
     * isRatingNull becomes true either way. After a tap, a visible error is hidden and the flag is
     * cleared.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        if (isRatingSelectedRequired) {
            if (checkComponentVisibility()) {
                if (rating == null) {
                    if (errors != null && !errors!!.required.isNullOrEmpty() && canComponentShowErrors) {
                        logging("BarRatingComponent.kt", "is true")
                        binding.tvError.text = this.errors!!.required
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
    }


    /**
     * Maps a bar's position to its colour: 1 gives red and 2 gives yellow, and every other
     * position, including 3 and the last one, gives green.
     */
    private fun getNotSelectedColors(index: Int): Int {
        return when (index) {
            1 -> {
                resources.getColor(R.color.not_selected_dislike_red)
            }
            2 -> {
                resources.getColor(R.color.not_selected_neutral_yellow)
            }
            else -> {
                resources.getColor(R.color.not_selected_like_green)
            }
        }
    }

    /**
     * Same mapping as getNotSelectedColors, but with the selected shades.
     */
    private fun getSelectedColors(index: Int): Int {
        return when (index) {
            1 -> {
                resources.getColor(R.color.selected_dislike_red)
            }
            2 -> {
                resources.getColor(R.color.selected_neutral_yellow)
            }
            else -> {
                resources.getColor(R.color.selected_like_green)
            }
        }

    }

    /**
     * Each direct child of llViewsContainer becomes a clickable bar, and resetView must clear
     * listOfViews first or repeat calls would add duplicates.
     */
    private fun initListeners() {
        for (x in 0 until binding.llViewsContainer.childCount) {
            val child = binding.llViewsContainer.getChildAt(x)
            listOfViews.add(child)
        }
        listOfViews.forEach {
            it.setOnClickListener(this)
        }

    }

    /**
     * Returns whatever isComponentVisible holds once checkViewComponentVisibility returns; the
     * lambda is what updates it.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(viewModel, layoutID, binding.root, isHiddenOnInit) { isVisible ->
            isComponentVisible = isVisible
        }
        return isComponentVisible
    }

    override

        /**
         * The required check runs first, so isSelectionRequiredAndItsEmptyOrNull reflects the
         * current rating.
         */
        fun getData(data: (
            componenModel: ViewComponentModel
    ) -> Unit ) {
            checkNoRequiredValueIsEmptyOrNull()
           // numericOrIndexRating is "" when nothing was picked, while textRating uses
           // rating.toString() directly.
           ratingData =  ViewComponentModel(layoutID, numericOrIndexRating = rating?.toString()?:"", isSelectionRequiredAndItsEmptyOrNull = isRatingNull, textRating = rating.toString()
            , indexesList = null, isOptionExtraSelected = false, labelsList = null, isSingleSelectionView = true, isNumericType = true)
            data(ratingData!!)


    }
    /**
     * Tapping the tooltip icon fires performLongClick, so any long-click handling set by
     * setTooltip also runs on a plain tap.
     */
    fun initTooltipLogic(tooltipMessage:String?) {
        setTooltip(binding.ivTooltip, tooltipMessage)

        binding.ivTooltip.setOnClickListener {  binding.ivTooltip.performLongClick() }
    }
    override fun onClick(v: View?) {
        // Bars whose tag is not above the clicked bar's tag are shown as selected
        when (v?.id) {
            // viewHate selects only position 0; every other bar is set to its unselected colour,
            // with no tag comparison.
            R.id.viewHate -> {
                // Inside these forEachIndexed lambdas, index is the list position and shadows the
                // constructor index property.
                listOfViews.forEachIndexed { index, view ->
                    if (index == 0) {
                        binding.viewHate.background = selectedHateDrawable
                    } else {
                        view.setBackgroundColor(getNotSelectedColors(index))
                        if (index == listOfViews.lastIndex) {
                            binding.viewLove.background = notSelectedLoveDrawable
                        }
                    }
                }
                binding.viewHate.bounce()
                rating = 1
            }
            R.id.viewDislike -> {
                // Every child's tag must parse as an Int, or toInt throws. Example: if the tags
                // run 1 to 5 in order and viewDislike has tag 2, positions 0 and 1 become selected
                // and bounce, and positions 2 to 4 become unselected.
                listOfViews.forEachIndexed { index, view ->
                    if (view.tag.toString().toInt() > binding.viewDislike.tag.toString()
                            .toInt()
                    ) {
                        if (index == 0) {
                            binding.viewHate.background = notSelectedHateDrawable
                        } else {
                            view.setBackgroundColor(getNotSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = notSelectedLoveDrawable
                            }
                        }

                    } else {
                        // Only the bars that end up selected bounce.
                        view.bounce()
                        if (index == 0) {
                            binding.viewHate.background = selectedHateDrawable
                        } else {
                            view.setBackgroundColor(getSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                // At the last position, the colour is applied first and then
                                // viewLove gets the love drawable.
                                binding.viewLove.background = selectedLoveDrawable
                            }
                        }
                    }

                }
                rating = 2
            }
            R.id.viewNeutral -> {
                // Same rule as the viewDislike branch, with viewNeutral's tag as the cutoff.
                listOfViews.forEachIndexed { index, view ->
                    if (view.tag.toString().toInt() > binding.viewNeutral.tag.toString()
                            .toInt()
                    ) {
                        if (index == 0) {
                            binding.viewHate.background = notSelectedHateDrawable
                        } else {
                            view.setBackgroundColor(getNotSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = notSelectedLoveDrawable
                            }
                        }

                    } else {
                        view.bounce()
                        if (index == 0) {
                            binding.viewHate.background = selectedHateDrawable
                        } else {
                            view.setBackgroundColor(getSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = selectedLoveDrawable
                            }
                        }
                    }
                }
                rating = 3

            }
            R.id.viewLike -> {
                // Same rule, with viewLike's tag as the cutoff.
                listOfViews.forEachIndexed { index, view ->
                    if (view.tag.toString().toInt() > binding.viewLike.tag.toString()
                            .toInt()
                    ) {
                        if (index == 0) {
                            binding.viewHate.background = notSelectedHateDrawable
                        } else {
                            view.setBackgroundColor(getNotSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = notSelectedLoveDrawable
                            }
                        }

                    } else {
                        view.bounce()
                        if (index == 0) {
                            binding.viewHate.background = selectedHateDrawable
                        } else {
                            view.setBackgroundColor(getSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = selectedLoveDrawable
                            }
                        }
                    }

                }
                rating = 4
            }
            R.id.viewLove -> {
                // Same rule, with viewLove's tag as the cutoff, so every bar whose tag is not
                // above it ends up selected.
                listOfViews.forEachIndexed { index, view ->
                    if (view.tag.toString().toInt() > binding.viewLove.tag.toString()
                            .toInt()
                    ) {
                        if (index == 0) {
                            binding.viewHate.background = notSelectedHateDrawable
                        } else {
                            view.setBackgroundColor(getNotSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = notSelectedLoveDrawable
                            }
                        }

                    } else {
                        view.bounce()
                        if (index == 0) {
                            binding.viewHate.background = selectedHateDrawable
                        } else {
                            view.setBackgroundColor(getSelectedColors(index))
                            if (index == listOfViews.lastIndex) {
                                binding.viewLove.background = selectedLoveDrawable
                            }
                        }
                    }
                }
                rating = 5
            }
        }
        // A tap only hides an error that is already showing; the required check itself is not run
        // again here.
        if (binding.tvError.visibility == View.VISIBLE) {
            rolloutError(binding.tvError, binding.root)
        }
        viewModel.checkCurrentPageComponentsVisibility()
        // This index is the constructor property, not a loop position.
        viewModel.shouldAutoPost(index)
    }
    override fun resetView(){
        // Clears only the cached bars; rating, errors and the colours already drawn stay as they
        // are.
        listOfViews.clear()
    }
    override var isComponentAttachedToPage: Boolean = false
    override var canComponentShowErrors: Boolean = false
    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
        componentAttachedToPage: Boolean,

    ) {

        // Nothing is set up unless the component is attached to a page, so bars stay without click
        // listeners until such a call happens.
        if (componentAttachedToPage) {
            resetView()
                // When errors is null, any errors kept from an earlier call remain in use.
                if (errors != null) {
                    this.errors = errors
                    if (!errors.required.isNullOrEmpty()) {
                        binding.tvError.text = errors.required ?: ""
                    }
                }
                if (properties != null) {
                    // A null required value counts as not required.
                    isRatingSelectedRequired = properties.required ?: false
                    setLegend(
                        properties.legend
                    )


                }
                // Must come after resetView, so that listOfViews holds each child exactly once.
                initListeners()

        }
    }

    private fun setLegend(legend: Legend?) {
        if (legend != null) {
            // The legend is shown when at least one side has text; both labels are then assigned,
            // even if one of them is null.
            if ((legend.legendHigh?.isNotEmpty() == true)
                || (legend.legendLow?.isNotEmpty() == true)
            ) {
                binding.clLegendComponent.visible()
                binding.tvLegendHigh.text = legend.legendHigh
                binding.tvLegendLow.text = legend.legendLow
            }

        }
    }

    /**
     * Only the error text colour follows the theme; a null theme leaves it unchanged.
     */
    fun setTheme(theme: Theme?) {
        if(theme != null){
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }
    }

    /**
     * A required field gets " *" after its title, and an empty title hides the title view whether
     * or not the field is required.
     */
    fun setTitle(title: String, isRequired: Boolean?) {
        if (isRequired == true) {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker("$title *"
                )
            } else {
                binding.tvTitle.gone()
            }

        } else {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker(title)
            } else binding.tvTitle.gone()
        }
    }
}
