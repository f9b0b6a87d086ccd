package locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import prefs.LanguagePrefs

/**
 * Sets the app's language (a BCP-47 tag such as "nl" or "en"). It is kept, because the native
 * screens apply it again when they open.
 */
class LocaleSetter {
    fun setLocale(locale: String) {
        LanguagePrefs().setLanguage(locale)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
    }
}
