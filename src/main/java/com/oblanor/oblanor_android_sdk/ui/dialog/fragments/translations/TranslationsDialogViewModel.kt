/*
 * Holds the dialog's language list and two visibility flags, which
 * checkIfThereAreTranslationsAvailable sets as opposites. It shows the message when both the
 * incoming and the stored lists are empty. Otherwise it stores the incoming list if that list is
 * non-empty and flags the list as visible.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments.translations

import androidx.lifecycle.ViewModel
import com.oblanor.oblanor_android_sdk.domain.model.Language
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TranslationsDialogViewModel : ViewModel() {
    /**
     * Starts false, so nothing loads until the check runs.
     */
    private val _isRecyclerViewVisible = MutableStateFlow(false)
    val isRecyclerViewVisible: StateFlow<Boolean> = _isRecyclerViewVisible.asStateFlow()

    private val _isNoTranslationsAvailableTextVisible = MutableStateFlow(false)
    val isNoTranslationsAvailableTextVisible: StateFlow<Boolean> = _isNoTranslationsAvailableTextVisible.asStateFlow()

    /**
     * Survives a later call with an empty list. For example, a first call with three languages
     * stores them, and a second call with none keeps those three and still shows the list.
     */
    private var languageList: MutableList<Language> = mutableListOf()

    fun getLanguageList(): List<Language> {
        return languageList
    }

    fun addDefaultPlaceHolderLanguage(defaultPlaceholder: String) {
        // Only reached after the check found a non-empty list, so index 0 exists. That first entry
        // is replaced by a default_lang entry carrying the given label.
        languageList[0] = Language(DEFAULT_LANG, defaultPlaceholder, "")
    }

    companion object {
        private const val DEFAULT_LANG = "default_lang"
    }

    fun checkIfThereAreTranslationsAvailable(languageList: List<Language>) {
        if (languageList.isEmpty() && this.languageList.isEmpty()) {
            _isRecyclerViewVisible.value = false
            _isNoTranslationsAvailableTextVisible.value = true
        } else {
            if (languageList.isNotEmpty()) {
                // Copies the list so index 0 can be replaced without changing the caller's list.
                this.languageList = languageList.toMutableList()
            }
            _isRecyclerViewVisible.value = true
            _isNoTranslationsAvailableTextVisible.value = false
        }
    }

    fun isLanguageTheSame(
        previousLanguage: String,
        selectedLanguage: String,
        validation: () -> Unit
    ) {
        // For example, "en" against "en" does nothing, while "en" against "fr" runs validation.
        if (previousLanguage != selectedLanguage) {
            validation()
        }
    }
}
