package storage

import android.content.Context
import nl.cylator.app.App

/** A preferences file of its own for each subclass, named by [getFileName]. */
abstract class PreferencesStore(private val context: Context = App.context()) {
    abstract fun getFileName(): String

    private val prefs by lazy { context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE) }

    /** 0 when nothing was saved under [key]. */
    fun loadLong(key: String): Long = prefs.getLong(key, 0L)

    fun save(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
