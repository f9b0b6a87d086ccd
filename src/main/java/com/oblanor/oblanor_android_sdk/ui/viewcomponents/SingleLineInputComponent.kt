/*
 * A single-line form field that inflates its layout into the given parent and, from the layout
 * properties, sets the keyboard type, hint and per-keystroke checks for date, email, number,
 * phone, text or URL input. Each listener stores the accepted text in input, or null when the text
 * is rejected or empty, then asks the view model to recheck which components on the current page
 * are visible. For business email validation, text is accepted only when the view model emits a
 * Validated event, collected by initCollectors. getData runs the required-field check first, then
 * wraps input in a ViewComponentModel for the caller.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.rolloutError
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.showDatePicker
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.SingleLineInputComponentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Configured after construction: setAttributes installs the listeners, setTheme the colours and
 * setTitle the heading, and getData reads back the current value.
 */
internal class SingleLineInputComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String,
) : ViewComponent(context) {
    /**
     * Inflated with attachToParent set to true, so constructing the component already adds its
     * views to viewGroup.
     */
    val binding: SingleLineInputComponentBinding =
        SingleLineInputComponentBinding.inflate(LayoutInflater.from(context), viewGroup, true)
    /**
     * Kept from setErrorAttributes so the required check can show the required message later.
     */
    private var errors: Errors? = null
    /**
     * The last accepted value. It is null while the field is empty, rejected, or waiting for
     * business email validation.
     */
    private var input: String? = null
    /**
     * Assigned only inside setTheme when a theme is given, and read only there.
     */
    private lateinit var boxStrokeColor: ColorStateList
    private var singleInputData: ViewComponentModel? = null
    override var canComponentShowErrors = false
    /**
     * Written by checkNoRequiredValueIsEmptyOrNull. It keeps its previous value when the field is
     * not required or not visible.
     */
    private var isInputNull = false
    private var isInputRequired = false
    /**
     * Must be set in setAttributes before initCollectors reads it, because initCollectors runs
     * last in that method.
     */
    private var isBusinessEmailValidationRequired = false
    override var isComponentAttachedToPage = false
    override var isComponentVisible = false
    init {
        // Runs after binding is initialised, since binding is declared above, so the visibility
        // check can already use binding.root.
        isComponentVisible = checkComponentVisibility()
    }
    /**
     * Events are applied only while the input has focus, so results arriving after the user leaves
     * the field change nothing. A null event, or any other event, is ignored.
     */
    private fun animateEmailValidation(event: MainFormDialogViewModel.ValidationEmailEvent?) {
        if (binding.singleLineInput.checkFocus()) {
            when (event) {
                MainFormDialogViewModel.ValidationEmailEvent.Loading -> {
                    binding.pbEmailValidationLoader.visible()
                    binding.singleLineInput.defineError(null)
                    binding.ivEmailValidatedCheck.gone()
                }

                // Leaves input as it is. The email listener already cleared it when it requested
                // validation.
                MainFormDialogViewModel.ValidationEmailEvent.NotValid  -> {
                    binding.pbEmailValidationLoader.gone()
                    binding.ivEmailValidatedCheck.gone()
                    binding.singleLineInput.defineError(context.getString(R.string.not_valid_business_email))
                }

                MainFormDialogViewModel.ValidationEmailEvent.Validated -> {
                    binding.pbEmailValidationLoader.gone()
                    binding.singleLineInput.defineError(null)
                    // This is the only place a business email is accepted. The text is read at the
                    // moment the result arrives.
                    input = binding.singleLineInput.getInputText()
                    binding.ivEmailValidatedCheck.visible()
                }

                else-> Unit
            }
        }
    }
    /**
     * Applies only when the field is required and currently visible. An empty value is detected as
     * a null input, because the listeners map empty text to null.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        if (isInputRequired &&
            checkComponentVisibility()
        ) {
            if (input==null) {
                // The message is shown only if it is non-empty and the component is allowed to
                // show errors. isInputNull is set either way.
                errors?.required?.let { required ->
                    if (required.isNotEmpty() && canComponentShowErrors) {
                        binding.tvError.text = errors?.required
                        binding.tvError.visible()
                        binding.tvError.slideInLeft()
                    }
                }
                isInputNull = true
            } else {
                if (binding.tvError.isVisible) binding.tvError.gone()
                isInputNull = false
            }
        }
    }
    /**
     * If the view has no lifecycle owner yet, nothing is launched. repeatOnLifecycle restarts
     * collection every time the owner reaches STARTED and cancels it below that state.
     */
    private fun initCollectors() {
        // This brace-less if governs the whole launch statement on the next line.
        if(isBusinessEmailValidationRequired)
        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            binding.root.findViewTreeLifecycleOwner()?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.emailValidationEvent.collect{
                        animateEmailValidation(it)
                    }
                }
            }
        }
    }
    /**
     * An empty or null required message makes the error view INVISIBLE, which still reserves its
     * space, rather than GONE.
     */
    private fun setErrorAttributes(errors: Errors) {
        this.errors = errors
        if (errors.required.isNullOrEmpty()) binding.tvError.visibility = View.INVISIBLE else binding.tvError.text =
            errors.required
    }

    /**
     * The required check runs first, so the isInputNull value passed on reflects the current input
     * and visibility.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        // Positional arguments: layoutID, input in two positions, and isInputNull. The other slots
        // are fixed constants.
        singleInputData = ViewComponentModel(
            layoutID,
            null,
            null,
            null,
            input,
            isInputNull,
            false,
            input,
            true,
            false,
        )
        // Non-null here because it was assigned in the statement just above.
        data(singleInputData!!)
    }
    /**
     * The helper reports visibility through a callback that updates isComponentVisible. The
     * returned value reflects this check only if the callback ran during the call.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit,
        ) { isComponentVisible = it }
        return isComponentVisible
    }
    override fun resetView() {

    }
    /**
     * Initializes tooltip logic for the XML configuration.
     *
     * This function sets the tooltip text on the ivTooltip component and sets up a click listener
     * to perform a long click on the component, ensuring that the tooltip can be displayed when clicked.
     *
     * @param tooltip The tooltip text to be displayed.
     */
    fun initTooltipLogic(tooltip: String?) {
        setTooltip(binding.ivTooltip, tooltip)
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }
    fun setAttributes(
        layoutProperties: LayoutProperties?,
        errors: Errors?,
        isBusinessEmailValidationRequired: Boolean,
    ) {
        this.isBusinessEmailValidationRequired = isBusinessEmailValidationRequired
        // Errors are applied before the format branches, so the required message is in place
        // before any listener can fire.
        errors?.let { setErrorAttributes(it) }
        layoutProperties?.let { layoutProps ->
            isInputRequired=layoutProps.required ?: false
            // A null format installs no listener, so input stays null and the field can never
            // satisfy a required check.
            when (layoutProps.inputFormats) {
                FormNomenclatureStandardization.InputFormats.Date -> {
                    // Not focusable, with a null input type, so no keyboard opens. The value can
                    // only come from the picker opened on click.
                    binding.singleLineInput.isFocusable(false)
                    binding.singleLineInput.defineInputType(InputType.TYPE_NULL)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.setOnClickListener {
                        // The picked result is written both to the view and to input, then page
                        // visibility is rechecked.
                        context.showDatePicker { res ->
                            binding.singleLineInput.setText(res)
                            input = res
                            viewModel.checkCurrentPageComponentsVisibility()
                        }
                    }
                }

                FormNomenclatureStandardization.InputFormats.Email -> {
                    binding.singleLineInput.defineInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.textChangedListener { text ->
                        if (isBusinessEmailValidationRequired) {
                            // With business validation on, every keystroke clears input and sends
                            // the text to the view model. The value returns only through a
                            // Validated event in animateEmailValidation.
                            input = null
                            viewModel.validateEmail(true, text)
                        } else {
                            if (text.length > 5 && Patterns.EMAIL_ADDRESS.matcher(
                                    text
                                ).matches()
                            ) {
                                binding.singleLineInput.defineError(null)
                                input = text
                                // The view model receives every accepted address as it is typed,
                                // not just the final one.
                                viewModel.setNotificationEmail(text)
                                rolloutError(binding.tvError, binding.root)
                            } else {
                                binding.singleLineInput.defineError(
                                    context.getString(
                                        R.string.please_add_valid_email_address_error
                                    )
                                )
                                input = null
                            }
                        }
                        // Runs after every change in both email branches, so components whose
                        // visibility depends on this answer update as the user types.
                        viewModel.checkCurrentPageComponentsVisibility()
                    }
                }

                FormNomenclatureStandardization.InputFormats.Number -> {
                    binding.singleLineInput.defineInputType(InputType.TYPE_CLASS_NUMBER)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.textChangedListener { text ->
                        if (text.isNotEmpty()) {
                            binding.singleLineInput.defineError(null)
                            input = text
                            rolloutError(binding.tvError, binding.root)
                        } else {
                            binding.singleLineInput.defineError(context.getString(R.string.please_add_a_number))
                            input = null
                        }
                        viewModel.checkCurrentPageComponentsVisibility()
                    }
                }

                FormNomenclatureStandardization.InputFormats.Phone -> {
                    binding.singleLineInput.defineInputType(InputType.TYPE_CLASS_PHONE)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.textChangedListener { text ->
                        if (text.isNotEmpty() && Patterns.PHONE.matcher(text).matches()) {
                            binding.singleLineInput.defineError(null)
                            input = text
                            rolloutError(binding.tvError, binding.root)
                        } else {
                            binding.singleLineInput.defineError(context.getString(R.string.please_add_valid_phone_number))
                            input = null
                        }
                        viewModel.checkCurrentPageComponentsVisibility()

                    }
                }

                FormNomenclatureStandardization.InputFormats.Text -> {
                    binding.singleLineInput.defineInputType(InputType.TYPE_CLASS_TEXT)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.textChangedListener {
                        // Reads the text from the view rather than the lambda argument. No format
                        // check is made, so any non-empty text is accepted.
                        if (binding.singleLineInput.getInputText().isEmpty()) {
                            input = null
                        } else {
                            input = binding.singleLineInput.getInputText()
                            rolloutError(binding.tvError, binding.root)
                        }
                        viewModel.checkCurrentPageComponentsVisibility()
                    }
                }

                // Handled exactly like Text, with no URL-specific validation.
                FormNomenclatureStandardization.InputFormats.URL -> {
                    binding.singleLineInput.defineInputType(InputType.TYPE_CLASS_TEXT)
                    binding.singleLineInput.defineHint(layoutProps.placeholder)
                    binding.singleLineInput.textChangedListener {
                        if (binding.singleLineInput.getInputText().isEmpty()) {
                            input = null
                        } else {
                            input = binding.singleLineInput.getInputText()
                            rolloutError(binding.tvError, binding.root)
                        }
                        viewModel.checkCurrentPageComponentsVisibility()
                    }
                }

                null -> Unit
            }
        }
        // Called last, so it sees the business email flag assigned at the top of this method.
        initCollectors()
    }
    fun setTheme(theme: Theme?) {
        theme?.let {
            // The focused state is listed first, because a colour state list uses the first
            // matching entry, and the empty state array matches every state.
            boxStrokeColor = colorStateListOf(
                intArrayOf(android.R.attr.state_focused) to theme.selectedControlColor,
                intArrayOf() to getColorFromHexString("#BDBDBD")
            )
            binding.singleLineInput.setBoxStrokeColor(boxStrokeColor)
            binding.singleLineInput.setHintColor(getColorFromHexString("#BDBDBD"))
            binding.tvError.setTextColor(theme.requiredMarkColor)
        }
    }
    fun setTitle(title: String, required: Boolean?) {
        // A null required flag is treated as not required. An empty title hides the title view in
        // both branches.
        if (required == true) {
            if (title.isEmpty()) binding.tvTitle.gone() else binding.tvTitle.setTextWithLineBreaker(
                "$title *"
            )
        } else {
            if (title.isEmpty()) binding.tvTitle.gone() else binding.tvTitle.setTextWithLineBreaker(
                title
            )
        }
    }
}
