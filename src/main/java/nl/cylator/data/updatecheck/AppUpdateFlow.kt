package nl.cylator.data.updatecheck

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import livedata.LiveDataHelper

/**
 * Joins [AppUpdateViewModel] to the launcher activity (one call in its onCreate): each resume checks
 * for an update, the advised Play update flow starts over the activity, and a downloaded update is
 * installed.
 */
internal object AppUpdateFlow {
    const val REQUEST_CODE = 4201

    fun attach(activity: ComponentActivity): AppUpdateViewModel {
        val factory = AppUpdateViewModelFactory(activity.application, UpdateCheckRepositoryImpl())
        val viewModel = ViewModelProvider(activity, factory)[AppUpdateViewModel::class.java]
        LiveDataHelper.observeEvent(activity, viewModel.updateOptions) {
            it.appUpdateManager.startUpdateFlowForResult(it.appUpdateInfo, activity, it.appUpdateOptions, REQUEST_CODE)
        }
        viewModel.installEvent.observe(activity) { viewModel.completeUpdate() }
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = viewModel.refreshUpdateCheck()
        })
        return viewModel
    }
}
