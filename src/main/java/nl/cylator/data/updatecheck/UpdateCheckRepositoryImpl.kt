/*
 * Implements UpdateChecker on top of the injected update API and AppUpdateSettings. check sends
 * the current version name and returns the server's advice. cancel stamps the current time, and
 * isRequired returns the negation of AppTime.isWithinDays for 31 days against that stamp.
 * handleUpdate asks Play directly whether an update is available.
 */
package nl.cylator.data.updatecheck

import appinfo.AppTime
import app.appinfo.AppVersion
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateManager
import di.DependencyInjectionContainer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import nl.cylator.data.entities.shouldupdateapp.ShouldUpdateAppBody
import nl.cylator.data.entities.shouldupdateapp.UpdatePriority

internal class UpdateCheckRepositoryImpl : UpdateChecker {
    private val updateApi = run {
        DependencyInjectionContainer.instance.createUpdateApi()
    }
    private val settings = AppUpdateSettings()

    override suspend fun check(): UpdatePriority {
        // Any failure other than cancellation is logged and becomes UNNECESSARY, so callers show
        // no prompt. CancellationException is rethrown so coroutine cancellation still propagates.
        return try {
            updateApi.shouldUpdateApp(
                ShouldUpdateAppBody(appVersion = AppVersion.getVersionName())
            ).advice
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logError(e)
            UpdatePriority.UNNECESSARY
        }
    }

    override fun cancel() {
        this.settings.markOptionalUpdateShown()
    }

    override suspend fun handleUpdate(appUpdateManager: AppUpdateManager): Boolean {
        // Returns true only for availability 2. Any other value, or any exception while fetching,
        // gives false.
        try {
            // 2 = update available; Tasks.await throws on the main thread, so it waits on IO
            val isAvailable = withContext(Dispatchers.IO) { Tasks.await(appUpdateManager.appUpdateInfo) }.updateAvailability() == 2
            if (isAvailable) return true
        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        return false
    }

    override fun isRequired(): Boolean {
        // The window is a fixed count of 31 days, not a calendar month.
        val monthInDays = 31
        return !AppTime.isWithinDays(monthInDays, this.settings.getOptionalUpdateLastShown())
    }
}
