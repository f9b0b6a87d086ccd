/*
 * A form component that inflates a contact layout (title dropdown, first and last name, email,
 * phone and alternate phone) into a parent and reports what the user typed as a
 * ViewComponentModel. setAttributes decides which fields appear and which are required, stores the
 * error strings, and, for business-only email, starts a collector that routes the view model's
 * email validation events into animateEmailValidation. getData runs the required and format checks
 * first, then builds the model with either one combined full name or separate names, and pushes
 * the email to the view model. Visibility is resolved through checkViewComponentVisibility with
 * the view model, whose callback writes isComponentVisible. setTheme and setTitle only style and
 * label the view.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.ContactComponentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ContactData
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * layoutID is copied into every model this component emits, and isHiddenOnInit is forwarded to
 * each visibility check.
 */
internal class ContactComponent(
    context: Context,
    viewGroup: ViewGroup,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String
) : ViewComponent(context) {
    /**
     * The binding is inflated with attachToParent set to true, so the layout is already added to
     * viewGroup when the constructor finishes. Because it is declared before the init block, it is
     * ready when that block runs.
     */
    val binding: ContactComponentBinding =
        ContactComponentBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            true
        )
    /**
     * Overwritten with the model built on each getData call.
     */
    private var contactData: ViewComponentModel? = null
    /**
     * Gates only whether error text is written onto the fields; the empty or invalid flag is set
     * either way, so a silent check still reports failure.
     */
    override var canComponentShowErrors: Boolean = false
    override var isComponentVisible: Boolean = false
    override var isComponentAttachedToPage: Boolean = false
    /**
     * Result of the last validation run. It is reset only when the component is visible, so a
     * hidden component keeps whatever the previous run left here.
     */
    private var isARequiredFieldEmptyOrNull: Boolean = false

    // region Contact form elements flags
    private var isEmailRequired: Boolean = false
    private var isNameRequired: Boolean = false
    private var isPhoneRequired: Boolean = false
    private var isTitleRequired: Boolean = false
    private var isAlternatePhoneRequired: Boolean = false
    /**
     * Set only when the Name element has combine set to true. It makes getData emit fullName
     * instead of firstName and lastName.
     */
    private var isNameCombined: Boolean = false
    /**
     * Set from the businessOnly argument of setAttributes. It adds viewModel.isEmailValidated to
     * the validation result and is the only condition under which initCollectors subscribes to
     * email events.
     */
    private var isBusinessEmailValidationRequired: Boolean = false

    // endregion
    private lateinit var errors: Errors
    /**
     * Assigned only in setTheme and read in that same call, so it is never read before it is set.
     */
    private lateinit var editTextColorStateList: ColorStateList

    /**
     * Runs after the binding is inflated, so the visibility helper can act on binding.root.
     */
    init {
        isComponentVisible = checkComponentVisibility()
    }

    // region Extra business validation
    fun animateEmailValidation(event: MainFormDialogViewModel.ValidationEmailEvent) {
        // Events are applied only while the email field has focus; an event that arrives without
        // focus is dropped and the spinner, check mark and error stay as they were. Loading shows
        // the spinner, NotValid shows the business email error, Validated shows the check mark,
        // and any other event changes nothing.
        binding.apply {
            if (etEmail.hasFocus()) {
                when (event) {
                    MainFormDialogViewModel.ValidationEmailEvent.Loading -> {
                        pbEmailLoader.visible()
                        etEmail.error = null
                        ivEmailValidatedCheck.gone()
                    }
                    MainFormDialogViewModel.ValidationEmailEvent.NotValid -> {
                        pbEmailLoader.gone()
                        ivEmailValidatedCheck.gone()
                        etEmail.error = context.getString(
                            R.string.not_valid_business_email
                        )
                    }
                    MainFormDialogViewModel.ValidationEmailEvent.Validated -> {
                        pbEmailLoader.gone()
                        etEmail.error = null
                        ivEmailValidatedCheck.visible()
                    }
                    else -> {}
                }
            }
        }
    }
    // endregion

    // region UI Validation
    private fun checkNoRequiredValueIsEmptyOrNull() {
        // Validation is skipped entirely for a hidden component, so its fields are neither checked
        // nor cleared.
        binding.apply {
            if (checkComponentVisibility()) {
                // Starts from false; each required field below can only set it to true, so one
                // failing field is enough to mark the component incomplete.
                isARequiredFieldEmptyOrNull = false
                if (isTitleRequired) {
                    if (atvPersonTitle.text.toString().isEmpty() && isTitleRequired) {
                        // Error text needs both the stored errors and permission to show them. The
                        // flag below is set even when neither holds.
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            tilPersonTitleDropDown.error = errors.required
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else {
                        // A filled title clears any error left from an earlier failed run.
                        tilPersonTitleDropDown.error = null
                    }
                }
                if (isNameRequired) {
                    if (etFirstName.text.toString().isEmpty() && isNameRequired) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etFirstName.error = errors.required
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else {
                        etFirstName.error = null
                    }
                }
                if (isEmailRequired) {
                    if (etEmail.text.toString().isEmpty() && isEmailRequired) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etEmail.error = errors.required
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.text.toString())
                        .matches()
                    ) {
                        // Reached when the email is filled but does not match the platform email
                        // pattern, for example "name.example" with no @.
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etEmail.error = errors.invalid_email
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else {
                        etEmail.error = null
                    }
                }
                // This check does not depend on isEmailRequired and writes no error text; the
                // business email message comes only from animateEmailValidation.
                if (isBusinessEmailValidationRequired) {
                    isARequiredFieldEmptyOrNull =
                        isARequiredFieldEmptyOrNull || !viewModel.isEmailValidated
                }
                // An empty phone fails as required. Text that does not match the platform phone
                // pattern, such as "abc", fails as invalid_phone.
                if (isPhoneRequired) {
                    if (etPhoneNumber.text.toString().isEmpty() && isPhoneRequired) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etPhoneNumber.error = errors.required
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else if (!android.util.Patterns.PHONE.matcher(etPhoneNumber.text.toString())
                        .matches()
                    ) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etPhoneNumber.error = errors.invalid_phone
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else {
                        etPhoneNumber.error = null
                    }
                }
                // Same rules as the main phone: empty text gives the required error, and a pattern
                // mismatch gives invalid_phone.
                if (isAlternatePhoneRequired) {
                    if (etAlternatePhoneNumber.text.toString().isEmpty()
                        && isAlternatePhoneRequired
                    ) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etAlternatePhoneNumber.error = errors.required
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else if (!android.util.Patterns.PHONE.matcher(
                            etAlternatePhoneNumber.text.toString()
                        ).matches()
                    ) {
                        if (isErrorsInitialised() && canComponentShowErrors) {
                            etAlternatePhoneNumber.error = errors.invalid_phone
                        }
                        isARequiredFieldEmptyOrNull = true
                    } else {
                        etAlternatePhoneNumber.error = null
                    }
                }
            }
        }
    }

    /**
     * errors is lateinit and is assigned only when setAttributes receives a non-null list and
     * non-null errors. This check keeps the error lookups from reading it while unset.
     */
    private fun isErrorsInitialised() = this::errors.isInitialized
    // endregion

    private fun getTitlesArrayAdapter(context: Context, options: List<String>) =
        ArrayAdapter(
            context,
            R.layout.drop_down_generic_item,
            options
        )

    /**
     * The launch needs a lifecycle owner on the view tree; if the root is not attached to one yet,
     * nothing is collected. repeatOnLifecycle starts collecting at STARTED and cancels it below,
     * and collectLatest cancels an unfinished handler when a newer event arrives.
     */
    private fun initCollectors() {
        if (isBusinessEmailValidationRequired) {
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                binding.root.findViewTreeLifecycleOwner()
                    ?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        launch {
                            viewModel.emailValidationEvent.collectLatest { event ->
                                animateEmailValidation(event)
                            }
                        }
                    }
            }
        }
    }

    /**
     * The helper reports through its callback, which writes isComponentVisible; the method then
     * returns that field.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) {
            isComponentVisible = it
        }
        return isComponentVisible
    }

    /**
     * Validation runs first so isARequiredFieldEmptyOrNull is current when it is copied into both
     * the model and its ContactData. The two branches differ only in how the name is filled.
     */
    override fun getData(data: (ViewComponentModel) -> Unit) {
        checkNoRequiredValueIsEmptyOrNull()
        binding.apply {
            // fullName joins both fields with a space even though the last name field is hidden in
            // this mode. With first name "Ana" and an empty last name it becomes "Ana " with a
            // trailing space.
            if (isNameCombined) {
                ViewComponentModel(
                    layoutID,
                    null,
                    null,
                    null,
                    null,
                    isARequiredFieldEmptyOrNull,
                    false,
                    null,
                    false,
                    false,
                    contactData = ContactData(
                        alternatePhone = etAlternatePhoneNumber.text.toString(),
                        email = etEmail.text.toString().also {
                            // The email is pushed to the view model on every collection, whether
                            // or not it passed validation.
                            viewModel.setNotificationEmail(it)
                        },
                        fullName = "${etFirstName.text} ${etLastName.text}",
                        phone = etPhoneNumber.text.toString(),
                        title = atvPersonTitle.text.toString(),
                        isARequiredFieldEmptyOrNull = isARequiredFieldEmptyOrNull,
                        isNameCombined = isNameCombined
                    )
                ).also { model ->
                    contactData = model
                    // The model is stored before the caller's callback runs synchronously with it.
                    data.invoke(model)
                }
            } else {
                ViewComponentModel(
                    layoutID,
                    null,
                    null,
                    null,
                    null,
                    isARequiredFieldEmptyOrNull,
                    false,
                    null,
                    false,
                    false,
                    contactData = ContactData(
                        alternatePhone = etAlternatePhoneNumber.text.toString(),
                        email = etEmail.text.toString().also {
                            // The same notification email side effect as in the combined branch.
                            viewModel.setNotificationEmail(it)
                        },
                        firstName = etFirstName.text.toString(),
                        lastName = etLastName.text.toString(),
                        phone = etPhoneNumber.text.toString(),
                        title = atvPersonTitle.text.toString(),
                        isARequiredFieldEmptyOrNull = isARequiredFieldEmptyOrNull,
                        isNameCombined = isNameCombined
                    )
                ).also { model ->
                    contactData = model
                    // The same ordering as above: store the model, then hand it to the caller.
                    data.invoke(model)
                }
            }
        }
    }

    override fun resetView() {
    }

    fun initTooltipLogic(tooltip: String?) {
        binding.ivTooltip.apply {
            setTooltip(this, tooltip)
            // A plain tap is turned into a long click, so a single tap shows the tooltip as a long
            // press would.
            setOnClickListener { this.performLongClick() }
        }
    }

    /**
     * The businessOnly flag is stored even when the list is null. errors is stored only when the
     * list is non-null, and only elements with show equal to true are made visible. A null
     * required value counts as false.
     */
    fun setAttributes(
        list: List<FormNomenclatureStandardization.ContactElements>?,
        errors: Errors?,
        businessOnly: Boolean
    ) {
        isBusinessEmailValidationRequired = businessOnly
        list?.let {
            errors?.let {
                this.errors = it
            }
            binding.apply {
                it.forEach { element ->
                    when (element) {
                        is FormNomenclatureStandardization.ContactElements.AlternatePhone -> {
                            if (element.show == true) {
                                etAlternatePhoneNumber.hint = element.placeholder ?: ""
                                etAlternatePhoneNumber.visible()
                                isAlternatePhoneRequired = element.required ?: false
                            }
                        }

                        is FormNomenclatureStandardization.ContactElements.Email -> {
                            if (element.show == true) {
                                etEmail.visible()
                                etEmail.hint = element.placeholder ?: ""
                                // Each edit sends the whole text to viewModel.validateEmail with
                                // businessOnly. The result comes back through emailValidationEvent
                                // to animateEmailValidation.
                                etEmail.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(
                                        s: CharSequence?,
                                        start: Int,
                                        count: Int,
                                        after: Int
                                    ) {
                                        // nothing to do here
                                    }

                                    override fun onTextChanged(
                                        s: CharSequence?,
                                        start: Int,
                                        before: Int,
                                        count: Int
                                    ) {
                                        // nothing to do here
                                    }

                                    override fun afterTextChanged(s: Editable?) {
                                        viewModel.validateEmail(businessOnly, s.toString())
                                    }

                                })
                                isEmailRequired = element.required ?: false
                            }
                        }

                        is FormNomenclatureStandardization.ContactElements.Name -> {
                            if (element.show == true) {
                                // Combined mode hides the last name field and puts the element's
                                // own placeholder on the first name field.
                                if (element.combine == true) {
                                    isNameCombined = true
                                    etLastName.gone()
                                    etFirstName.visible()
                                    etFirstName.hint = element.placeholder
                                } else {
                                    // Separate mode uses the sub-element placeholders and falls
                                    // back to empty hints when they are missing.
                                    etFirstName.hint = element.subElements?.firstName?.placeholder
                                        ?: ""
                                    etLastName.hint = element.subElements?.lastName?.placeholder
                                        ?: ""
                                    etFirstName.visible()
                                    etLastName.visible()
                                }
                                isNameRequired = element.required ?: false
                            }
                        }

                        is FormNomenclatureStandardization.ContactElements.Phone -> {
                            if (element.show == true) {
                                etPhoneNumber.hint = element.placeholder ?: ""
                                etPhoneNumber.visible()
                                isPhoneRequired = element.required ?: false

                            }
                        }

                        is FormNomenclatureStandardization.ContactElements.Title -> {
                            // A null options list gives an empty dropdown. The title is then
                            // required only if element.required is true.
                            if (element.show == true) {
                                tilPersonTitleDropDown.hint = element.placeholder
                                tilPersonTitleDropDown.visible()
                                atvPersonTitle.setAdapter(
                                    getTitlesArrayAdapter(
                                        context,
                                        element.options ?: emptyList()
                                    )
                                )
                                isTitleRequired = element.required ?: false
                            }
                        }
                    }
                }
            }
        }
        // Runs last, after isBusinessEmailValidationRequired is set above, because initCollectors
        // reads it.
        initCollectors()
    }

    /**
     * A null theme leaves the view unstyled. ColorStateList uses the first matching state spec, so
     * the focused entry with selectedControlColor must come before the empty spec; the empty spec
     * matches every state and supplies the grey fallback.
     */
    fun setTheme(theme: Theme?) {
        theme?.let {
            colorStateListOf(
                intArrayOf(
                    android.R.attr.state_focused
                ) to theme.selectedControlColor,
                intArrayOf() to getColorFromHexString("#BDBDBD"),
            ).also {
                editTextColorStateList = it
            }
            binding.apply {
                // The title box uses the themed stroke and hint colors on a white background.
                tilPersonTitleDropDown.setBoxStrokeColorStateList(editTextColorStateList)
                tilPersonTitleDropDown.hintTextColor = editTextColorStateList
                tilPersonTitleDropDown.setBoxBackgroundColor(
                    getColorFromHexString(
                        "#FFFFFF"
                    )
                )
                atvPersonTitle.setDropDownBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.dropdown_background
                    )
                )
                val editTextList = listOf(
                    etFirstName,
                    etLastName,
                    etEmail,
                    etPhoneNumber,
                    etAlternatePhoneNumber
                )
                editTextList.forEach { editText ->
                    editText.setHintTextColor(
                        getColorFromHexString(
                            "#BDBDBD"
                        )
                    )
                    // The same focused and unfocused tint is shared by all five text fields, so
                    // they change color together with the title box.
                    editText.backgroundTintList = editTextColorStateList
                }
            }
        }
    }

    /**
     * A required title gets " *" appended, so "Contact" with required true shows "Contact *". An
     * empty title hides tvTitle whether or not it is required.
     */
    fun setTitle(title: String, required: Boolean?) {
        binding.apply {
            if (required == true) {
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
}
