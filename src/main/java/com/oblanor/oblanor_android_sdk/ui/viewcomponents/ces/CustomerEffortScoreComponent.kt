/*
 * Implements a five-step customer effort rating row inside a form page. setAttributes configures
 * the component from layout properties and builds one CESItemView per element, in reverse order
 * when reverseScore is set. A tap on an item stores its index and label, colours every item up to
 * the tapped position, greys the rest, may show a caption, and then asks the view model to recheck
 * page visibility and possibly auto-post. getData first checks a required, visible rating for a
 * missing selection, then sends the stored selection to the caller as a ViewComponentModel. The
 * row is rebuilt on each setAttributes call, so selection state is only meaningful for the views
 * built by the latest call.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.ces

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.indices
import androidx.core.view.isVisible
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.bounce
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.invisible
import com.oblanor.oblanor_android_sdk.core.ex.setLabelUI
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Element
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.CustomerEffortScoreComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Legend
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class CustomerEffortScoreComponent(
    context: Context,
    val viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int,
) :
    ViewComponent(context) {

    /**
     * Assigned only when setAttributes receives non-null errors, so any read must be guarded with
     * isInitialized.
     */
    private lateinit var errors: Errors
    /**
     * Rebuilt on every getData call from the current selection.
     */
    private var ratingData: ViewComponentModel? = null
    /**
     * Stays null until the first tap. A tap stores "" when the element has no index, so null alone
     * means "nothing chosen", which the required check relies on.
     */
    private var indexSelected: String? = null
    /**
     * Label of the tapped element; provideTextRating turns it into the value that is sent.
     */
    private var textSelected: String? = null
    /**
     * Inflated with attachToParent true, so the component's layout joins viewGroup as soon as it
     * is constructed.
     */
    val binding = CustomerEffortScoreComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    override var isComponentAttachedToPage = false
    override var isComponentVisible = false
    override var canComponentShowErrors = false
    private var isRatingSelectedRequired = false
    /**
     * Set by checkNoRequiredValueIsEmptyOrNull and sent as part of the data model; it is only
     * updated while the rating is required and visible.
     */
    private var isRatingNull = false
    private val listOfLabelsTextViews = arrayListOf<AppCompatTextView>()
    private var showCaptions = false
    /**
     * Read by setViews, provideCesItemView and animateSelection; setAttributes sets it before
     * building views so every item uses the same orientation.
     */
    private var isReversed = false
    /**
     * Optional label-to-value table used by provideTextRating; empty means the raw label is sent.
     */
    private var values: List<Values> = emptyList()

    /**
     * Grey bars for unselected items; the start and end variants are meant for the two outer items
     * of the row.
     */
    private val startNotSelectedBar = AppCompatResources.getDrawable(context, R.drawable.ces_start_gray_bar)

    private val notSelectedBar = AppCompatResources.getDrawable(context, R.drawable.ces_gray_bar)

    private val endNotSelectedBar = AppCompatResources.getDrawable(context, R.drawable.ces_end_gray_bar)

    /**
     * Drawables for the two outer items once selected; the reversed variants are chosen when
     * isReversed is set.
     */
    private val selectedHateDrawable =
        AppCompatResources.getDrawable(context, R.drawable.selected_hate_bar_rating_red)

    private val reversedSelectedHateDrawable =
        AppCompatResources.getDrawable(context, R.drawable.reversed_selected_hate_bar_rating_red)


    private val selectedLoveDrawable =
        AppCompatResources.getDrawable(context, R.drawable.seletec_love_bar_rating_green)

    private val reversedSelectedLoveDrawable =
        AppCompatResources.getDrawable(context, R.drawable.reversed_selected_love_bar_rating_green)

    /**
     * Colours applied by animateSelection according to an item's position in the row; grayColor
     * marks items after the selected one.
     */
    private val orangeColor = resources.getColor(R.color.selected_dislike_red)

    private val yellowColor = resources.getColor(R.color.selected_neutral_yellow)

    private val lightGreenColor = resources.getColor(R.color.selected_like_green)

    private val redColor = resources.getColor(R.color.selected_hate_red)

    private val greenColor = resources.getColor(R.color.selected_love_green)

    private val grayColor = resources.getColor(R.color.gray_400)

    /**
     * Pairs the symbol text with the starting drawable for one item.
     */
    data class CESItemLayout(val symbol: String, val graphic: Drawable?)

    sealed interface CESSymbols {
        object VeryMuchEffort : CESSymbols
        object MuchEffort : CESSymbols
        object Neutral : CESSymbols
        object LittleEffort : CESSymbols
        object VeryLittleEffort : CESSymbols

        companion object {
            /**
             * Maps element index strings "1" to "5" to effort levels; any other index, including
             * null, gives a null lookup and a blank item.
             */
            val map = mapOf(
                "1" to VeryMuchEffort,
                "2" to MuchEffort,
                "3" to Neutral,
                "4" to LittleEffort,
                "5" to VeryLittleEffort
            )
        }
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        // isRatingNull here comes from the check that ran just above, so the required validation
        // always runs before the model is built.
        ratingData = ViewComponentModel(
            layoutID,
            null,
            null,
            indexSelected,
            provideTextRating(),
            isRatingNull,
            singleInput = null,
            isSingleSelectionView = true,
            isNumericType = true
        )
        // ratingData was just assigned a non-null value, so the callback runs on every getData
        // call.
        ratingData?.let {
            data(it)
        }
    }

    override fun checkComponentVisibility(): Boolean {
        // isComponentVisible is updated through the callback, and the method returns whatever the
        // field holds once this call returns.
        checkViewComponentVisibility(viewModel, layoutID, binding.root, isHiddenOnInit) {
            isComponentVisible = it
        }
        return isComponentVisible
    }

    override fun resetView() {
        //not implemented
    }


    /**
     * Order matters: values and isReversed must be set before setViews, because the item views
     * read them while they are being built.
     */
    fun setAttributes(
        attributes: LayoutProperties?,
        errors: Errors?,
        title: String,
        theme: Theme?,
    ) {
        listOfLabelsTextViews.clear()
        // A null attributes object resets values, reversal and captions to their defaults.
        this.values = attributes?.values ?: emptyList()
        this.isReversed = attributes?.reverseScore ?: false
        showCaptions = attributes?.showCaptions ?: false
        setTheme(theme)
        setTitle(title, attributes?.required)
        setErrorData(errors)
        setRequiredProperties(attributes)
        setLegend(attributes?.legend)
        setViews(attributes?.elements)
    }


    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        // A plain tap is forwarded as a long click, so a tap triggers whatever long-click
        // behaviour setTooltip attached.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }

    private fun setViews(elements: List<Element>?) {
        // Clearing first stops repeated setAttributes calls from adding duplicate items; null
        // elements leave the row empty.
        binding.llViews.removeAllViews()
        if (elements == null) return
        // Example: elements with indexes 1 to 5 are shown as 5,4,3,2,1 when reversed, so positions
        // in the row no longer match element indexes.
        val items = if (this.isReversed)
            elements.reversed()
        else
            elements

        // Each child gets weight 1 against a weightSum equal to the item count, so all items share
        // the width equally.
        binding.llViews.weightSum = items.size.toFloat()

        items.forEach { element ->
            val item = provideCesItemView(element)
            binding.llViews.addView(item)
        }
    }

    private fun provideCesItemView(element: Element): CESItemView {
        // Without reversal "--" sits at the left and takes the start bar and "++" takes the end
        // bar; reversal swaps them so the outer drawables still match the row's ends.
        val veryLittleEffortGraphic = if (this.isReversed) startNotSelectedBar else endNotSelectedBar
        val veryMuchEffortGraphic = if (this.isReversed) endNotSelectedBar else startNotSelectedBar
        // Example: index "5" maps to VeryLittleEffort and gives symbol "++" with the outer bar
        // chosen above.
        val cesItemLayout = when (CESSymbols.map[element.index]) {
            CESSymbols.LittleEffort -> {
                CESItemLayout("+", notSelectedBar)
            }

            CESSymbols.MuchEffort -> {
                CESItemLayout("-", notSelectedBar)
            }

            CESSymbols.Neutral -> {
                CESItemLayout("0", notSelectedBar)
            }

            CESSymbols.VeryLittleEffort -> {
                CESItemLayout("++", veryLittleEffortGraphic)
            }

            CESSymbols.VeryMuchEffort -> {
                CESItemLayout("--", veryMuchEffortGraphic)
            }

            // An unknown index still adds an item, with no symbol and no drawable.
            null -> {
                CESItemLayout("", null)
            }
        }

        return CESItemView(context).apply {
            this.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT
            ).apply {
                weight = 1F
            }
            setTextSymbol(cesItemLayout.symbol)
            setGraphicColor(cesItemLayout.graphic)
            // The tag holds the element index, or "" when it is missing.
            this.tag = element.index ?: ""
            setOnClickListener {
                indexSelected = element.index ?: ""
                textSelected = element.label ?: ""
                // This is the child's position in the row, not the element index; with reversal,
                // element "5" sits at position 0.
                val indexOfView = (this@CustomerEffortScoreComponent.binding.llViews as ViewGroup).indexOfChild(it)
                animateSelection(indexOfView)
                showLabels(element.label, indexOfView)
                // These calls run after the selection is stored, so the visibility recheck and
                // auto-post see the new value; shouldAutoPost receives this component's
                // constructor index.
                viewModel.checkCurrentPageComponentsVisibility()
                viewModel.shouldAutoPost(index)
            }
        }
    }

    /**
     * Colours positions 0 through index by position and greys every later child. Example, not
     * reversed, tap at position 2: position 0 is red with the start drawable, 1 orange, 2 yellow,
     * and positions 3 and 4 turn grey, with the last one using the end bar. Only positions 0 to 4
     * get colours, and every child is cast to CESItemView.
     */
    private fun animateSelection(index: Int) {
        // In reversed mode position 0 holds the least-effort item, so the outer selected drawables
        // swap sides.
        val selectedVeryMuchEffort =  if (this.isReversed) reversedSelectedLoveDrawable else selectedHateDrawable
        val selectedVeryLittleEffort =  if (this.isReversed) reversedSelectedHateDrawable else selectedLoveDrawable

        for (i in 0..index) {
            val view = binding.llViews.getChildAt(i) as CESItemView
            when {
                this.isReversed -> {
                    when (i) {
                        0 -> {
                            // it's the first element
                            view.setSymbolColor(greenColor)
                            view.setGraphicColor(selectedVeryMuchEffort)
                        }

                        1 -> {
                            // it's the second element
                            view.setSymbolColor(lightGreenColor)
                            view.setGraphicColor(lightGreenColor)
                        }

                        2 -> {
                            //it's the third element
                            view.setSymbolColor(yellowColor)
                            view.setGraphicColor(yellowColor)
                        }

                        3 -> {
                            //it's the fourth element
                            view.setSymbolColor(orangeColor)
                            view.setGraphicColor(orangeColor)

                        }

                        4 -> {
                            view.setSymbolColor(redColor)
                            view.setGraphicColor(selectedVeryLittleEffort)
                        }

                    }
                }

                else -> {

                    when (i) {
                        0 -> {
                            // it's the first element
                            view.setSymbolColor(redColor)
                            view.setGraphicColor(selectedVeryMuchEffort)
                        }

                        1 -> {
                            // it's the second element
                            view.setSymbolColor(orangeColor)
                            view.setGraphicColor(orangeColor)
                        }

                        2 -> {
                            //it's the third element
                            view.setSymbolColor(yellowColor)
                            view.setGraphicColor(yellowColor)
                        }

                        3 -> {
                            //it's the fourth element
                            view.setSymbolColor(lightGreenColor)
                            view.setGraphicColor(lightGreenColor)

                        }

                        4 -> {
                            view.setSymbolColor(greenColor)
                            view.setGraphicColor(selectedVeryLittleEffort)
                        }

                    }
                }
            }
                // Every coloured item bounces, not only the tapped one.
                view.bounce()
                    }



                    // The last child gets the end bar and any other later child gets the plain
                    // grey bar.
                    for (i in index + 1 until binding.llViews.childCount) {
                        val view = binding.llViews.getChildAt(i) as CESItemView

        when (i) {
            (binding.llViews as ViewGroup).indices.last -> {
                view.setSymbolColor(grayColor)
                view.setGraphicColor(endNotSelectedBar)
            }

            else -> {
                view.setSymbolColor(grayColor)                            //set other bars not selected
                view.setGraphicColor(notSelectedBar)
            }
        }
    }
                }

                /**
                 * Checks if the value IS empty or null,
                 * only if it's required
                 */
                private fun checkNoRequiredValueIsEmptyOrNull() {
                    // Runs only for a required rating; checkComponentVisibility also refreshes
                    // isComponentVisible as a side effect.
                    if (isRatingSelectedRequired && checkComponentVisibility()) {
                        if (indexSelected == null) {
                            // The message appears only when errors were supplied, has a required
                            // text and canComponentShowErrors is set; isRatingNull becomes true in
                            // every case.
                            if (::errors.isInitialized) {
                                if (errors.required.isNullOrEmpty().not()) {
                                    if (canComponentShowErrors) {
                                        binding.tvError.text = errors.required
                                        binding.tvError.visible()
                                        binding.tvError.slideInLeft()
                                    }
                                }
                            }
                            isRatingNull = true
                        } else {
                            if (binding.tvError.isVisible) {
                                // invisible rather than gone, so the error line keeps its space
                                // and the layout does not shift.
                                binding.tvError.invisible()
                            }
                            isRatingNull = false
                        }
                    }
                }

                private fun provideTextRating(): String {
                    // Without configured values the raw label is sent. Otherwise the label is
                    // matched with a value's label and that value is sent, or "" when nothing
                    // matches.
                    return if (values.isEmpty()) {
                        textSelected ?: ""
                    } else {
                        // Example: values [{label "Easy", value "4"}] and textSelected "Easy" send
                        // "4"; a label found in no entry sends "".
                        val value = values.firstOrNull {
                            it.label == textSelected
                        }
                        value?.value ?: ""
                    }
                }

                private fun setLegend(legend: Legend?) {
                    // The legend container stays in its layout default state when no legend is
                    // given.
                    if (legend == null) return
                    binding.clLegendComponent.visible()
                    binding.tvLegendHigh.text = legend.legendHigh
                    binding.tvLegendLow.text = legend.legendLow
                }

                private fun setTheme(theme: Theme?) {
                    if (theme == null) return
                    // The error text takes the theme's requiredMarkColor.
                    binding.tvError.setTextColor(theme.requiredMarkColor)
                }

                private fun setTitle(title: String, required: Boolean?) {
                    // A required title gets " *" appended; an empty title hides the view whether
                    // or not it is required.
                    if (required == true) {
                        if (title.isEmpty()) {
                            binding.tvTitle.gone()
                        } else {
                            binding.tvTitle.setTextWithLineBreaker("$title *")
                        }
                    } else {
                        if (title.isEmpty()) {
                            binding.tvTitle.gone()
                        } else {
                            binding.tvTitle.setTextWithLineBreaker(title)
                        }
                    }
                }

                private fun setErrorData(errors: Errors?) {
                    // A null errors argument keeps any previously stored errors.
                    if (errors != null)
                        this.errors = errors
                }

                /**
                 * When an item is clicked it's time to display its label
                 */
                private fun showLabels(string: String?, index: Int) {
                    // Nothing is shown for a null label or when showCaptions is off; the tapped
                    // child is passed as the anchor for the caption.
                    if (string == null) return

                    if (showCaptions) {
                        binding.clViewsContainer.setLabelUI(
                            string,
                            binding.textLabel,
                            binding.llViews.getChildAt(index),
                            binding.llViews,
                            true
                        )
                    }
                }


                private fun setRequiredProperties(attributes: LayoutProperties?) {
                    // A null attributes object leaves the previous required flag unchanged, while
                    // a null required value resets it to false.
                    if (attributes != null) {
                        isRatingSelectedRequired = attributes.required ?: false
                    }
                }
            }
