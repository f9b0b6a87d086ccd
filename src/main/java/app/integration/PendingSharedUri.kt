/*
 * Holds at most one resolved file path, which all instances share; take returns it once and then
 * clears it.
 */
package app.integration

import android.net.Uri
import files.FileUtils
import nl.cylator.app.App

class PendingSharedUri {
    companion object {
        val instance = PendingSharedUri()

        private var pendingPath: String? = null
    }

    fun store(uri: Uri) {
        pendingPath = FileUtils.resolvePath(App.context(), uri)
    }

    fun take(): String? = pendingPath?.also { pendingPath = null }
}
