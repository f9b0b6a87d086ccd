package ui

import androidx.appcompat.app.AppCompatDelegate

class DialogFactory {
    /** "light", "dark" or anything else (the system's choice), as Flutter's ThemeMode names them. */
    fun setThemeMode(mode: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
