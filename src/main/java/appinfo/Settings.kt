package appinfo

import android.content.Context
import nl.cylator.app.App

/** The server environment that Flutter chose ("Production", "Test", ...), kept in the app's preferences. */
class Settings(context: Context = App.context()) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getEnvironment(): String? = prefs.getString(KEY_ENVIRONMENT, null)

    fun setEnvironment(environment: String) {
        prefs.edit().putString(KEY_ENVIRONMENT, environment).apply()
    }

    private companion object {
        const val KEY_ENVIRONMENT = "environment"
    }
}
