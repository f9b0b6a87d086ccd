package prefs

import android.content.Context
import nl.cylator.app.App

/** The app's language as Flutter set it (BCP-47 tags, through locale.LocaleSetter), or "" for the system's. */
class LanguagePrefs(context: Context = App.context()) {
    private val prefs = context.getSharedPreferences("language_prefs", Context.MODE_PRIVATE)

    fun getLanguage(): String = prefs.getString(KEY_LANGUAGE, "")!!

    fun setLanguage(language: String) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply()
    }

    private companion object {
        const val KEY_LANGUAGE = "language"
    }
}
