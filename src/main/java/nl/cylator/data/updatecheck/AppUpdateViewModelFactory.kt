/*
 * Builds an AppUpdateViewModel from the stored application and UpdateChecker whatever modelClass
 * is requested, then casts it to T.
 */
package nl.cylator.data.updatecheck

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AppUpdateViewModelFactory(
    private val application: Application,
    private val updateCheckRepository: UpdateChecker
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppUpdateViewModel(
            application,
            updateCheckRepository
        ) as T
    }
}
