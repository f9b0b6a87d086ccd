/*
 * Persists when an optional update prompt was last recorded, as a millisecond timestamp under one
 * key in the APP_UPDATE_SETTINGS preferences store.
 */
package nl.cylator.data.updatecheck

import appinfo.AppTime
import storage.PreferencesStore

internal class AppUpdateSettings: PreferencesStore() {
    fun getOptionalUpdateLastShown(): Long {
        return this.loadLong("OPTIONAL_UPDATE_LAST_SHOWN")
    }

    fun markOptionalUpdateShown() {
        this.save("OPTIONAL_UPDATE_LAST_SHOWN", AppTime.currentTimeMillis())
    }

    override fun getFileName(): String {
        return "APP_UPDATE_SETTINGS"
    }

    internal companion object
}
