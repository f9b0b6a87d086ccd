/*
 * Builds a row of tappable stars from layout properties, keeps the tapped star's number as the
 * rating and reports it through getData. setAttributes clears any old stars and rebuilds them once
 * the page's forward animation has finished. Each tap stores the rating, recolors the row in
 * animateSelection and asks the view model whether to auto-post. getData first runs the
 * required-rating check, so the flag it sends matches the current rating. Visibility is resolved
 * through the view model by checkComponentVisibility, which the field initializer and the
 * validation both call.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.starrating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblanor.oblanor_android_sdk.AppResources
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setLabelUI
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.StarRatingComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class StarRatingComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int
) : ViewComponent(context) {

    /**
     * Attached to viewGroup at construction, before any setAttributes call.
     */
    val binding =
        StarRatingComponentBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            true
        )

    /**
     * Star count from the last properties; sets weightSum, the build loop bound and the range
     * repainted grey.
     */
    private var scale: Int = 0
    /**
     * Replaced only when setAttributes gets non-null errors; its required text is the
     * missing-rating message.
     */
    private var errors: Errors? = null
    /**
     * Nothing in this class sets it, so the caller must make it true before a missing rating shows
     * any message.
     */
    override var canComponentShowErrors: Boolean = false
    /**
     * Null until a star is tapped and again after resetView; otherwise the tapped element's index
     * value.
     */
    private var rating: Int? = null
    private var isRatingRequired: Boolean = false
    private var isRatingNull: Boolean = false
    private var ratingData: ViewComponentModel? = null
    override var isComponentAttachedToPage: Boolean = false
    /**
     * Runs after binding is inflated, since property initializers run in declaration order.
     */
    override var isComponentVisible: Boolean = checkComponentVisibility()
    private var showCaptions: Boolean = false
    private val yellowStarColor = getColorResource(context, AppResources.color.yellow_stars)


    //animate the selected star and give captions to the label
    private fun animateSelection(selection: Int, labelText: String) {
        //if the showCaptions property is true, animate components with label values
        if (showCaptions) {
            //the captions starts at position 1
            var position = selection
            // The label anchors to child selection minus one, or child 0 for selection 0;
            // selection 3 places it over the third star.
            if (selection != 0) {
                position--
            }
            //set label UI
            binding.clStars.setLabelUI(
                labelText,
                binding.textLabel,
                binding.linearLayoutStars.getChildAt(position),
                binding.linearLayoutStars,
                true
            )

            //set selected stars
            for (i in 0..selection) {
                // For selection 3, i = 0..3 maps to positions 0, 0, 1, 2, so children 0 to 2 turn
                // yellow and child 0 bounces twice.
                position = i
                if (i != 0) {
                    //the captions starts at position 1
                    position--
                }
                val child = binding.linearLayoutStars.getChildAt(position)

                // getChildAt returns null past the last child, which fails this check, so a
                // selection beyond the row is skipped.
                if (child is StarViewItemComponent) {
                    child.starViewBinding.ivStar.setColorFilter(yellowStarColor)
                    child.bounce()
                }
            }
            //de-select unselected stars
            for (i in (selection until scale)) {
                // Repaints children selection..scale-1 grey, e.g. children 3 and 4 for selection 3
                // of scale 5.
                val child = binding.linearLayoutStars.getChildAt(i)
                if (child is StarViewItemComponent) {
                    child.starViewBinding.ivStar.setColorFilter(getColorFromHexString("#BDBDBD"))
                }
            }

            //if the showCaptions property is false, animate components without label values
        } else {
            //set selected stars
            for (i in 0..selection) {
                // Same recoloring as the caption branch; only the label placement is left out.
                var position = i
                if (i != 0) {
                    //the captions starts at position 1
                    position--
                }
                val child = binding.linearLayoutStars.getChildAt(position)
                if (child is StarViewItemComponent) {
                    child.starViewBinding.ivStar.setColorFilter(yellowStarColor)
                    child.bounce()
                }
            }

            //set unselected stars
            for (i in (selection until scale)) {
                val child = binding.linearLayoutStars.getChildAt(i)
                if (child is StarViewItemComponent) {
                    child.starViewBinding.ivStar.setColorFilter(getColorFromHexString("#BDBDBD"))
                }
            }
        }
        viewModel.checkCurrentPageComponentsVisibility()
        rolloutError(binding.tvError, binding.root)
    }

    //create a star item with the given id
    private fun provideStar(i: Int): StarViewItemComponent {
        // The id is the element's index value, not its position in the row.
        return StarViewItemComponent(context).apply {
            this.id = i
        }
    }

    //set legend values that are present
    private fun setLegend(legend: Legend?) {
        legend?.let {
            // Shows the legend when either side has text; nothing here hides it again. A null side
            // gets null text, which TextView shows as empty.
            if (((legend.legendHigh != null && legend.legendHigh.length > 0)
                        || (legend.legendLow != null && legend.legendLow.length > 0))
            ) {
                binding.clLegendComponent.visible()
                binding.tvLegendHigh.text = legend.legendHigh
                binding.tvLegendLow.text = legend.legendLow
            }
        }
    }

    //validates if user has selected an item(if there is a required field)
    private fun checkNoRequiredValueIsEmptyOrNull() {
        // checkComponentVisibility also refreshes isComponentVisible. When not required or hidden,
        // isRatingNull keeps its last value and the error view is untouched.
        if (isRatingRequired && checkComponentVisibility()) {
            if (rating == null) {
                errors?.let { error ->
                    if (error.required.isNullOrEmpty()
                        .not() && canComponentShowErrors
                    ) {
                        binding.tvError.text = error.required
                        binding.tvError.visible()
                        binding.tvError.slideInLeft()
                    }
                }
                // Set even when no message can be shown, so getData still reports the missing
                // rating.
                isRatingNull = true
            } else {
                // The error hides at the first validation after a rating exists.
                if (binding.tvError.visibility == View.VISIBLE)
                    binding.tvError.gone()
                isRatingNull = false
            }
        }
    }

    override fun getData(data: (vcModel: ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        // With no rating, rating.toString() gives the text "null" for both ratings, and
        // only isSelectionRequiredAndItsEmptyOrNull tells the cases apart.
        val getData = ViewComponentModel(
            layoutID = layoutID,
            indexesList = null,
            labelsList = null,
            numericOrIndexRating = rating.toString(),
            isSelectionRequiredAndItsEmptyOrNull = isRatingNull,
            textRating = rating.toString()
        )
        // A rating of 4 sends "4" in both rating fields; the model is kept and handed to the
        // callback before getData returns.
        ratingData = getData
        data.invoke(getData)
    }

    override fun resetView() {
        // Star views and their listeners are dropped; error text, legend, scale and
        // isRatingRequired stay as they are.
        rating = null
        binding.linearLayoutStars.removeAllViews()
    }

    override fun checkComponentVisibility(): Boolean {
        // The field returned holds the callback's value only if checkViewComponentVisibility calls
        // it before returning.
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

    //set ui and logic
    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
        isPageForwardAnimationFinished: Boolean
    ) {
        //reset the view before setting it up
        if (isPageForwardAnimationFinished) {
            // Clearing first keeps repeated calls from adding a second row of stars.
            resetView()

            //set properties
            properties?.let { properties ->
                //set scale
                properties.scale?.let {
                    // Everything below needs both properties and scale; without them the call only
                    // clears the row.
                    scale = it

                    //set error messages
                    errors?.let {
                        this.errors = errors
                    }

                    // A null showCaptions counts as false.
                    showCaptions = properties.showCaptions ?: false

                    //set number of stars that the user can pick
                    binding.linearLayoutStars.weightSum = scale.toFloat()

                    //create star elements
                    for (i in 0 until scale) {
                        //get the star data
                        properties.elements?.get(i)?.let { stars ->
                            stars.index?.let {
                                // Entries that are null or have a null index add no star, so the
                                // row can hold fewer than scale children.
                                val starNumber = it.toInt()
                                var starLabel = ""
                                if (!stars.label.isNullOrEmpty()) {
                                    starLabel = stars.label
                                }
                                //create star element
                                val starView = provideStar(starNumber)
                                //listen for star item clicks
                                starView.starViewBinding.root.setOnClickListener {
                                    // animateSelection offsets by one, so it expects index values
                                    // to start at 1.
                                    rating = starNumber
                                    animateSelection(starNumber, starLabel)
                                    // index is this component's constructor position; rating is
                                    // already stored when the view model is asked.
                                    viewModel.shouldAutoPost(index)

                                }
                                //add the star to the view
                                binding.linearLayoutStars.addView(starView)
                            }
                        }
                    }
                    //set legend
                    setLegend(properties.legend)

                    //required
                    isRatingRequired = properties.required ?: false
                }
            }
        }
    }


    //init the tooltip logic
    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        binding.ivTooltip.setOnClickListener {
            // A tap is routed to the long-click path, so whatever setTooltip attached to long
            // press also runs on a single tap.
            binding.ivTooltip.performLongClick()
        }

    }

    //set theme
    fun setTheme(theme: Theme?) {
        theme?.let {
            // Only the error text color follows the theme; a null theme changes nothing.
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }
    }

    //set title
    fun setTitle(title: String, required: Boolean?) {
        // A null required counts as false; "Rate us" becomes "Rate us *". An empty title is
        // hidden, and nothing here shows it again.
        if (required == true) {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker(title.plus(" *"))
            } else {
                binding.tvTitle.gone()
            }
        } else {
            if (title.isNotEmpty())
                binding.tvTitle.setTextWithLineBreaker(title)
            else {
                binding.tvTitle.gone()
            }
        }
    }
}
