/*
 * Bundles the manager, the fetched update info and the flexible or immediate options needed to
 * start one update flow.
 */
package nl.cylator.data.updatecheck

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions

data class StartAppUpdateContext(
    val appUpdateManager: AppUpdateManager,
    val appUpdateInfo: AppUpdateInfo,
    val appUpdateOptions: AppUpdateOptions,
)
