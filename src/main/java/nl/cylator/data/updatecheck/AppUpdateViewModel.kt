/*
 * Drives in-app updates through the Play Core AppUpdateManager. refreshUpdateCheck runs
 * checkForUpdates on the IO dispatcher. It either fires installEvent when the install status is
 * 11, or asks the UpdateChecker for a priority and posts a StartAppUpdateContext to updateOptions.
 * A listener registered in init also fires installEvent when the install state changes, and
 * onCleared removes it. completeUpdate asks the manager to finish the installation, also on IO.
 */
package nl.cylator.data.updatecheck

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.trigger
import logging.AppLogger
import nl.cylator.data.entities.shouldupdateapp.UpdatePriority

internal class AppUpdateViewModel(
    application: Application,
    private val updateCheckRepository: UpdateChecker
) : AndroidViewModel(application) {
    /**
     * Limits the server priority check to one per ViewModel instance. It is set before check runs,
     * so whatever check returns still blocks later checks.
     */
    private var optionalPromptShown = false
    private val mutableUpdateOptions = MutableLiveData<Event<StartAppUpdateContext>>()
    val updateOptions: LiveData<Event<StartAppUpdateContext>> = mutableUpdateOptions
    private val mutableInstallEvent = MutableLiveData<Unit>()
    private val appUpdateManager = AppUpdateManagerFactory.create(this.getApplication<Application>())
    val installEvent: LiveData<Unit> = mutableInstallEvent

    // Kept so the same instance can be unregistered in onCleared
    private val installStateListener = InstallStateUpdatedListener { state -> onInstallStateUpdated(state) }

    init {
        // Registered once per instance, and install state changes arrive through
        // onInstallStateUpdated.
        appUpdateManager.registerListener(installStateListener)
    }

    fun completeUpdate() {
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                appUpdateManager.completeUpdate()
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }

    private suspend fun checkForUpdates() {
        try {
            // Tasks.await blocks the calling thread, which is why refreshUpdateCheck launches this
            // on Dispatchers.IO.
            val appUpdateInfo = Tasks.await(appUpdateManager.appUpdateInfo)
            val isUpdateDownloaded = appUpdateInfo.installStatus() == 11
            // Status 11 returns before the priority check, so installEvent can still fire after
            // optionalPromptShown is already set.
            if (isUpdateDownloaded) {
                mutableInstallEvent.trigger()
                return
            }

            // The flag is tested before availability, so later refreshes in this instance skip the
            // network call entirely.
            val updateAvailable = !this.optionalPromptShown && appUpdateInfo.updateAvailability() == 2
            if (updateAvailable) {
                this.optionalPromptShown = true

                when (updateCheckRepository.check()) {
                    UpdatePriority.UNNECESSARY -> Unit
                    UpdatePriority.OPTIONAL -> showOptionalUpdate(appUpdateInfo)
                    UpdatePriority.REQUIRED -> showRequiredUpdate(appUpdateInfo)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    private fun showOptionalUpdate(
        appUpdateInfo: AppUpdateInfo
    ) {
        // The flexible prompt is posted only when isRequired reports no optional prompt recorded
        // within 31 days and update type 0 is allowed. Otherwise nothing is posted and no
        // timestamp is saved.
        val isPlayStoreAllowed = updateCheckRepository.isRequired() && appUpdateInfo.isUpdateTypeAllowed(0)
        if (isPlayStoreAllowed) {
            // postValue is used because this runs on an IO thread.
            mutableUpdateOptions.postValue(
                Event(
                    StartAppUpdateContext(
                        appUpdateManager,
                        appUpdateInfo,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    )
                )
            )

            // Saving the current time here is what makes isRequired return false on later checks.
            updateCheckRepository.cancel()
        }
    }

    private fun showRequiredUpdate(
        appUpdateInfo: AppUpdateInfo
    ) {
        // Required updates skip the 31-day gate and save no timestamp. If immediate updates are
        // not allowed, nothing is posted.
        if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) return

        mutableUpdateOptions.postValue(
            Event(
                StartAppUpdateContext(
                    appUpdateManager,
                    appUpdateInfo,
                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                )
            )
        )
    }

    internal fun onInstallStateUpdated(state: InstallState) {
        // Any status other than 11 is ignored.
        val isInstalled = state.installStatus() == 11
        if (isInstalled) {
            mutableInstallEvent.trigger()
        }
    }

    fun refreshUpdateCheck() {
        this.viewModelScope.launch(Dispatchers.IO) {
            checkForUpdates()
        }
    }

    override fun onCleared() {
        // The same listener instance from init is passed, so the manager stops calling into this
        // cleared ViewModel.
        appUpdateManager.unregisterListener(installStateListener)
        super.onCleared()
    }
}
