/*
 * Builds one dropdown field of a form and reports its choice to the form's view model. It inflates
 * its layout into the given parent and fills an autocomplete list from layout properties. A text
 * watcher records the chosen label and index. When the extra option is picked, the watcher shows a
 * free-text input and asks the view model to recheck visibility and auto-posting. getData later
 * runs the required check and packs the selection into a ViewComponentModel. setAttributes must
 * run first, or values, the required flag and labels stay empty; setTheme and setTitle only style
 * the views.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.DropDownComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.model.Values
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class DropdownComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
    private val index: Int,
) : ViewComponent(context) {

    /**
     * attachToParent is true, so the layout joins viewGroup as soon as the component is
     * constructed.
     */
    val binding: DropDownComponentBinding = DropDownComponentBinding.inflate(
        LayoutInflater.from(context), viewGroup, true
    )

    private var dropdownData: ViewComponentModel? = null
    /**
     * Index of the element whose label matches the text, as a string; null when no element or more
     * than one element matches.
     */
    private var indexSelected: String? = null
    /**
     * Raw text last seen in the field; provideStringSelected maps it to the value that is sent.
     */
    private var stringSelected: String? = null
    private var errors: Errors? = null
    private var values: List<Values> = listOf()
    private var isTextSelectedRequired = false
    private var textIsEmptyOrNull = false
    /**
     * Label of the extra option, compared in afterTextChanged to decide whether the free-text
     * input is shown.
     */
    private var elementExtraLabel: String = ""
    /**
     * Text typed into the extra input. It is not cleared when the input is hidden, so getData
     * still sends the last text typed.
     */
    var input: String? = null

    override var isComponentVisible = false
    override var isComponentAttachedToPage = false
    override var canComponentShowErrors = false

    init {
        // Kotlin runs initializers in declaration order, so binding already exists here;
        // checkComponentVisibility reads binding.root.
        this.isComponentVisible = this.checkComponentVisibility()
    }

    /**
     * Has an effect only for required fields. textIsEmptyOrNull is updated even when the error
     * text is not shown, for example before errors are set or while canComponentShowErrors is
     * false.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        if (isTextSelectedRequired) {
            if (binding.actvDropDown.text.toString().isEmpty() && isTextSelectedRequired) {
                if (errors != null && canComponentShowErrors) {
                    binding.tilDropDown.error = errors?.required
                    binding.tilDropDown.isErrorEnabled = true
                }
                textIsEmptyOrNull = true
            } else {
                // Any non-empty text counts as a valid answer here, even one that matches no
                // option.
                textIsEmptyOrNull = false
                binding.tilDropDown.error = null
                binding.tilDropDown.isErrorEnabled = false
            }
        }
    }

    private fun getGenericDropDownAdapter(
        context: Context,
        list: MutableList<String>
    ): ArrayAdapter<String> {
        val adapter = ArrayAdapter(
            context,
            R.layout.drop_down_generic_item,
            list
        )
        // This is called on the component itself, not on the adapter, so building an adapter also
        // paints this component white.
        setBackgroundColor(Color.WHITE)
        return adapter
    }

    /**
     * Maps the shown text back to its stored value. When values exist, the text must match exactly
     * one label. No match, or two entries with the same label, yields "". Without
     * values, the raw text is sent.
     */
    private fun provideStringSelected(): String {
        return if (values.isNotEmpty()) {
            val selected = values.singleOrNull {
                it.label == stringSelected
            }
            // For example, with values [("Yes","1"),("No","0")] and the text "No", this returns
            // "0"; with the text "Maybe", it returns "".
            selected?.value ?: ""
        } else {
            stringSelected ?: ""
        }
    }

    /**
     * The helper reports visibility through the callback; the return reads the field as it stands
     * after the helper returns.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel, layoutID, binding.root, isHiddenOnInit
        ) {
            isComponentVisible = it
        }
        return this.isComponentVisible
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        // The required check runs first, so a missing answer shows its error before the model is
        // built. stringSelected stays null until the text first changes, which counts as empty.
        val model = ViewComponentModel(
            layoutID = this.layoutID,
            indexesList = null,
            labelsList = null,
            numericOrIndexRating = this.indexSelected,
            textRating = provideStringSelected(),
            isSelectionRequiredAndItsEmptyOrNull = stringSelected.isNullOrEmpty() && isTextSelectedRequired,
            isOptionExtraSelected = false,
            isSingleSelectionView = true,
            singleInput = input,
            isNumericType = false
        )
        // The last model is kept, and the same model goes to the caller's callback.
        this.dropdownData = model
        return data.invoke(model)
    }

    fun initTooltipLogic(tooltipText: String?) {
        setTooltip(binding.ivTooltip, tooltipText)
        // A tap is forwarded as a long click, so the tooltip opens on a tap as well.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }

    override fun resetView() {

    }

    fun setAttributes(layoutProperties: LayoutProperties?, errors: Errors?) {
        // A null errors argument keeps any errors set earlier.
        errors?.let {
            this.errors = errors
        }

        layoutProperties?.let { property ->
            values = property.values
            // A null placeholder and an empty one both clear the hint.
            val placeholder = property.placeholder ?: ""
            if (placeholder.isNotEmpty()) {
                binding.tilDropDown.hint = property.placeholder
            } else {
                binding.tilDropDown.hint = null
            }

            val elements = property.elements
            // With no elements, the whole input box is hidden, but the required flag and the text
            // watcher below are still set up.
            if (!elements.isNullOrEmpty()) {
                val mapped = elements.map { it.label ?: "" }
                val list = mapped.toMutableList()
                if (property.optionExtra == true) {
                    // singleOrNull yields null for zero or several extra elements. In that case an
                    // empty label and an empty hint are used, and that empty label is still
                    // appended.
                    val extra = property.extraElements?.singleOrNull()
                    val label = extra?.label ?: ""
                    val intermediateLabel = label
                    binding.singleLineInput.defineHint(extra?.placeholder ?: "")
                    elementExtraLabel = intermediateLabel
                    // The extra option always comes last, after the regular elements.
                    list.add(label)
                }
                binding.actvDropDown.setAdapter(
                    getGenericDropDownAdapter(
                        context,
                        list
                    )
                )
            } else {
                binding.tilDropDown.gone()
            }

            isTextSelectedRequired = property.required ?: false

            binding.actvDropDown.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val textSelected: String = editable.toString()
                    // The match is by exact label among the regular elements only. When the extra
                    // option is chosen, indexSelected becomes null unless a regular element has
                    // the same label.
                    val indexOfSelected = property.elements?.singleOrNull {
                        it.label == binding.actvDropDown.text.toString()
                    }?.index
                    this@DropdownComponent.indexSelected = indexOfSelected?.toString()
                    this@DropdownComponent.stringSelected = textSelected
                    // Non-empty text clears a shown error; empty text leaves it until the next
                    // required check.
                    if (stringSelected.isNullOrEmpty().not()) {
                        binding.tilDropDown.error = null
                        binding.tilDropDown.isErrorEnabled = false
                    }
                    if (stringSelected == elementExtraLabel) {
                        binding.singleLineInput.visible()
                        // Each time the extra label is selected, a listener is registered that
                        // copies the typed text into input.
                        binding.singleLineInput.textChangedListener {
                            input = it
                        }
                    } else {
                        binding.singleLineInput.gone()
                    }
                    // Every text change makes the view model re-evaluate which components on the
                    // page are visible, then decide on auto-posting for this component's index.
                    viewModel.checkCurrentPageComponentsVisibility()
                    viewModel.shouldAutoPost(index)
                }
            })

        }
    }

    fun setTheme(theme: Theme?) {
        theme?.let {
            val white = "#FFFFFF"
            val lightGrey = "#BDBDBD"
            // The focused state uses the theme color, and the empty state set serves as the
            // default light grey for all other states.
            val colorStateList = colorStateListOf(
                intArrayOf(android.R.attr.state_focused) to theme.selectedControlColor,
                intArrayOf() to getColorFromHexString(lightGrey)
            )
            binding.tilDropDown.setBoxStrokeColorStateList(colorStateList)
            binding.tilDropDown.setBoxBackgroundColor(getColorFromHexString(white))
            binding.actvDropDown.setDropDownBackgroundDrawable(
                AppCompatResources.getDrawable(context, R.drawable.dropdown_background)
            )
            binding.tvError.setTextColor(theme.requiredMarkColor)
            binding.singleLineInput.setBoxStrokeColor(colorStateList)
            binding.singleLineInput.setHintColor(getColorFromHexString(lightGrey))
        }
    }

    /**
     * An empty title hides the title view, whatever titleRequired is; a required title gets " *"
     * appended.
     */
    fun setTitle(title: String, titleRequired: Boolean?) {
        if (title.isNotEmpty()) {
            if (titleRequired == true) {
                binding.tvTitle.setTextWithLineBreaker("$title *")
            } else {
                binding.tvTitle.setTextWithLineBreaker(title)
            }
        } else {
            binding.tvTitle.gone()
        }
    }
}
