package prefs

import androidx.appcompat.app.AppCompatDelegate

class LanguagePrefs {
    /** The app's language as BCP-47 tags (as locale.LocaleSetter set it), or "" for the system's. */
    fun getLanguage(): String = AppCompatDelegate.getApplicationLocales().toLanguageTags()
}
