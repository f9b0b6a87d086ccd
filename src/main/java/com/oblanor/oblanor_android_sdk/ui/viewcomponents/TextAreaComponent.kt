/*
 * A multi-line text input form component that inflates its layout into the given parent, keeps the
 * latest non-empty text in input and reports it through getData. setAttributes seeds a preset
 * value, hint and required flag, then attaches a watcher that updates input, rolls out the error
 * view and asks the view model to re-check page visibility. getData first runs the required check,
 * which may show the required error and sets isSelectionNull, then packs layoutID, input and that
 * flag into a ViewComponentModel. setTitle, setTheme and initTooltipLogic only style the inflated
 * views.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import com.oblanor.oblanor_android_sdk.databinding.TextAreaComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

internal class TextAreaComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String
) : ViewComponent(context) {

    /**
     * Inflating with attachToParent set to true puts the view into viewGroup as soon as the object
     * is constructed.
     */
    val binding =
        TextAreaComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    /**
     * Null whenever the field is empty, because the watcher resets it on clearing.
     */
    private var input: String? = null
    /**
     * Set to true only by the required check when a required, visible field has no text.
     */
    private var isSelectionNull = false
    private var isSelectionRequired = false
    /**
     * Assigned only in setTheme with a non-null theme, and read only right after that assignment.
     */
    private lateinit var boxStrokeColor : ColorStateList
    override var isComponentAttachedToPage = false
    override var canComponentShowErrors = false
    override var isComponentVisible = false
    private var errors: Errors? = null
    private var textAreaData: ViewComponentModel? = null

    init {
        // The init block runs after binding is initialized, so binding.root is available to the
        // visibility check.
        isComponentVisible = checkComponentVisibility()
    }

    override fun resetView() {
        // No resetting required
    }

    override fun checkComponentVisibility(): Boolean {
        // The returned value is whatever isComponentVisible holds after this call, so it reflects
        // the callback only if the callback has already run.
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) { componentVisibility ->
            isComponentVisible = componentVisibility
        }
        return isComponentVisible
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        // The check runs first so that isSelectionNull is current when it is packed into the
        // model.
        checkNoRequiredValueIsEmptyOrNull()
        textAreaData = ViewComponentModel(
            layoutID,
            null,
            null,
            null,
            input,
            isSelectionNull,
            false,
            null,
            true,
            false
        )
        data(textAreaData!!)
    }

    private fun checkNoRequiredValueIsEmptyOrNull() {
        binding.apply {
            // When the field is not required or is hidden, nothing runs and isSelectionNull keeps
            // its previous value; checkComponentVisibility also refreshes isComponentVisible as a
            // side effect.
            if (isSelectionRequired && checkComponentVisibility()) {
                val isCheck = !input.isNullOrEmpty()
                val error = errors?.required

                // Example: with required true and input null, isCheck is false, so the else branch
                // marks the value as missing.
                if (isCheck || !isSelectionRequired) {
                    if (tvError.isVisible) {
                        tvError.gone()
                    }
                    isSelectionNull = false
                } else {
                    // The message is shown only when errors carries a non-empty required text and
                    // the caller has enabled canComponentShowErrors; isSelectionNull becomes true
                    // either way.
                    if (!error.isNullOrEmpty() && canComponentShowErrors) {
                        tvError.text = errors?.required
                        tvError.visible()
                        tvError.slideInLeft()
                    }
                    isSelectionNull = true
                }
            }
        }
    }

    /**
     * A required title gets a trailing marker, so "Comments" becomes "Comments *"; an empty title
     * hides the title view whatever isRequired is.
     */
    fun setTitle(title: String, isRequired: Boolean?) {
        binding.apply {
            if (isRequired == true) {
                if (title.isNotEmpty()) {
                    tvTitle.setTextWithLineBreaker("$title *")
                } else {
                    tvTitle.gone()
                }
            } else {
                if (title.isNotEmpty()) {
                    tvTitle.setTextWithLineBreaker(title)
                } else {
                    tvTitle.gone()
                }
            }
        }
    }

    /**
     * Initiate Attributes from Model being passed to the object
     * */
    fun setAttributes(
        properties: LayoutProperties?,
        errors: Errors?,
    ) {
        // A null errors argument keeps any previously stored errors.
        errors?.let { this.errors = it }
        properties?.let { attr ->
            binding.apply {
                // This runs before the watcher is attached, so a preset value is stored in
                // input directly.
                attr.value?.let { value ->
                    etInputText.setText(value)
                    input = value
                }

                attr.placeholder?.let { hint ->
                    // Only set the hint when the placeholder is not "false"
                    if (hint != "false") {
                        etInputText.hint = hint
                    }
                }

                // A missing required flag counts as not required.
                attr.required?.let { required ->
                    isSelectionRequired = required
                } ?: run {
                    isSelectionRequired = false
                }

                etInputText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // No op
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // No Op
                    }

                    override fun afterTextChanged(s: Editable?) {
                        if (s != null) {
                            // Non-empty text is stored, and clearing the field resets input to
                            // null.
                            if (s.toString().isNotEmpty()) {
                                input = s.toString()
                                // rollout error view
                                rolloutError(tvError, root)
                                // This runs on every edit that leaves text in the field, so
                                // visibility is re-checked on each keystroke.
                                viewModel.checkCurrentPageComponentsVisibility()
                            } else {
                                // Clearing the field neither shows an error nor re-checks
                                // visibility; the required error can only appear on the next
                                // getData call.
                                input = null
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Initiate Tooltip logic according to the config
     * */
    fun initTooltipLogic(tooltip: String?) {
        binding.apply {
            setTooltip(ivTooltip, tooltip)
            // A plain tap is forwarded as a long click, so whatever long-click behavior setTooltip
            // attached also runs on a tap.
            ivTooltip.setOnClickListener {
                ivTooltip.performLongClick()
            }
        }
    }

    /**
     * Initiate the theme from the Model being passed to the object
     * */
    fun setTheme(theme: Theme?) {
        theme?.also { themeAttr ->
            binding.apply {
                // The focused state uses the theme's selectedControlColor. The empty state set
                // comes last and acts in a ColorStateList as the fallback for every other state.
                boxStrokeColor = colorStateListOf(
                    intArrayOf(android.R.attr.state_focused) to themeAttr.selectedControlColor,
                    intArrayOf() to getColorFromHexString("#BDBDBD")
                )
                tilInputText.setBoxStrokeColorStateList(boxStrokeColor)
                etInputText.setHintTextColor(getColorFromHexString("#BDBDBD"))
                // Error text uses the theme's required-mark color.
                tvError.setTextColor(themeAttr.requiredMarkColor)
            }
        }
    }
}
