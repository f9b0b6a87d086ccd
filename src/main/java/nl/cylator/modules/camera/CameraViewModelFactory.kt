/*
 * Builds a CameraViewModel with a new CameraPrefs and the showTips flag, whatever model class is
 * requested.
 */
package nl.cylator.modules.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CameraViewModelFactory(private val showTips: Boolean) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CameraViewModel(CameraPrefs(), showTips) as T
    }
}
