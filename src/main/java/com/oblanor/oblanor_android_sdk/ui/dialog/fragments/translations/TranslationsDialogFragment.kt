/*
 * Shows a dialog that lists languages as radio buttons and reports the one the user applies
 * through a callback. create() stores the list, the callback and the current language in fields.
 * onCreateDialog inflates the binding, and setUpDialog then registers observers and the click
 * listener before handing the list to the view model. The view model's two flows decide whether
 * the "no translations" message shows or the radio group is filled. When the group is filled, the
 * current language is pre-checked, and Apply calls the callback only for a different language.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments.translations

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.RadioButton
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.collectLatestSafe
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.databinding.TranslationsDialogBinding
import com.oblanor.oblanor_android_sdk.domain.model.Language

class TranslationsDialogFragment : DialogFragment() {

    /**
     * Set in onCreateDialog; reading binding before that throws because of the non-null assertion.
     */
    private var _binding: TranslationsDialogBinding? = null
    private val binding get() = _binding!!
    private val viewModel: TranslationsDialogViewModel by viewModels()
    /**
     * Held only in fields, not in the fragment's arguments bundle.
     */
    private var languageList: List<Language> = emptyList()
    private var action: Action = Action.Empty
    /**
     * Compared against each radio button's tag, which holds Language.value rather than the label.
     */
    private var currentLanguage: String = ""

    private fun addRadioButtonLanguageOptions() {
        // Clears earlier buttons so a repeated true emission does not add duplicates.
        binding.radioGroup.removeAllViews()
        for (i in viewModel.getLanguageList().withIndex()) {
            // The list index becomes the view id, so the third language gets id 2.
            binding.radioGroup.addView(provideRadioButton(i.index, i.value))
        }
        // Must run after the buttons are added, because it scans the group's children.
        setCurrentLanguage()
    }

    private fun initListeners() {
        binding.btnApplyLanguage.setOnClickListener {
            val radioGroup = binding.radioGroup
            // RadioGroup keeps at most one child checked, so at most one iteration does work.
            for (i in 0 until radioGroup.childCount) {
                val radioButton = radioGroup.getChildAt(i) as RadioButton
                if (radioButton.isChecked) {
                    val selectedLanguage = radioButton.tag.toString()
                    // The callback runs only when the checked tag differs from currentLanguage.
                    viewModel.isLanguageTheSame(currentLanguage, selectedLanguage) {
                        action.onLanguageClickListener(selectedLanguage)
                        dismiss()
                    }
                    dismiss()
                }
            }
        }
    }

    private fun initObservers() {
        // The two flows are opposites after the view model's check, so the message and the Apply
        // button are never shown together.
        collectLatestSafe(this, viewModel.isNoTranslationsAvailableTextVisible) { isVisible ->
            when (isVisible) {
                true -> {
                    binding.tvNoTranslationsAvailable.isVisible = true
                    binding.btnApplyLanguage.isVisible = false
                }
                false -> {
                    binding.tvNoTranslationsAvailable.isVisible = false
                    binding.btnApplyLanguage.isVisible = true
                }
            }
        }
        collectLatestSafe(this, viewModel.isRecyclerViewVisible) { state ->
            loadTranslations(state)
        }
    }

    private fun loadTranslations(state: Boolean) {
        when (state) {
            true -> {
                // Read from resources, so the placeholder label follows the device locale.
                val defaultPlaceHolder = requireContext().getString(R.string.default_language_placeholder)
                viewModel.addDefaultPlaceHolderLanguage(defaultPlaceHolder)
                addRadioButtonLanguageOptions()
            }
            false -> {}
        }
    }

    /**
     * The SuppressLint is needed because the list position is used as the view id instead of a
     * generated resource id.
     */
    @SuppressLint("ResourceType")
    private fun provideRadioButton(position: Int, language: Language): RadioButton = RadioButton(context).apply {
        id = position
        tag = language.value
        text = language.label
        setTextColor(getColorResource(context, R.color.black))
    }

    /**
     * Checks the button whose tag equals currentLanguage. If none matches, it checks the first
     * button only when that button's label reads "Default language".
     */
    private fun setCurrentLanguage() {
        var isSelected = false
        binding.radioGroup.children.forEach {
            val radioButton = (it as RadioButton)
            if (radioButton.tag.toString() == currentLanguage) {
                radioButton.isChecked = true
                isSelected = true
            }
        }
        if (!isSelected) {
            val radioButton = (binding.radioGroup.getChildAt(0) as RadioButton)
            if (radioButton.text == "Default language") {
                radioButton.isChecked = true
            }
        }
    }

    private fun setUpDialog() {
        // Observers and the listener are registered before the view model receives the list.
        initObservers()
        initListeners()
        viewModel.checkIfThereAreTranslationsAvailable(languageList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated before setUpDialog, since its observers and listener dereference binding.
        _binding = TranslationsDialogBinding.inflate(layoutInflater)
        setUpDialog()
        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .setCancelable(true)
            .create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Sizes the window to its content instead of the default dialog width.
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Makes the window background fully transparent, so only the inflated layout's own
            // background shows.
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /**
     * Wraps the callback that receives the selected language's value string.
     */
    data class Action(
        val onLanguageClickListener: (String) -> Unit
    ) {
        companion object {
            /**
             * No-op callback used when the caller supplies none.
             */
            val Empty = Action {}
        }
    }

    companion object {
        /**
         * Only currentLanguage is required. An empty list leads to the "no translations" message
         * unless the view model already holds languages.
         */
        fun create(languagesList: List<Language> = emptyList(), action: Action = Action.Empty, currentLanguage: String) =
            TranslationsDialogFragment().apply {
                this.languageList = languagesList
                this.action = action
                this.currentLanguage = currentLanguage
                // The action can't be saved, so the instance is kept when its activity is recreated.
                retainInstance = true
            }
    }
}
