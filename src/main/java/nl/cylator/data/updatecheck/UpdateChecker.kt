/*
 * The update check's contract: the server's priority, whether updating is required, and handing an
 * update to Play's AppUpdateManager.
 */
package nl.cylator.data.updatecheck

import com.google.android.play.core.appupdate.AppUpdateManager
import nl.cylator.data.entities.shouldupdateapp.UpdatePriority

interface UpdateChecker {
    suspend fun check(): UpdatePriority

    fun cancel()

    suspend fun handleUpdate(update: AppUpdateManager): Boolean

    fun isRequired(): Boolean
}
