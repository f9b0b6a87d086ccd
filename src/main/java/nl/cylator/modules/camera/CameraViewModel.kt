/*
 * Decides once, when the view model is constructed, whether to show the camera tips. If showTips
 * is set and the last showing is more than 14 days old, it posts a one-shot event and saves the
 * current time.
 */
package nl.cylator.modules.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import events.Event
import appinfo.AppTime

class CameraViewModel(private val cameraPrefs: CameraPrefs, private val showTips: Boolean) : ViewModel() {

    private val _showTipsModal = MutableLiveData<Event<Unit>>()
    val showTipsModal: LiveData<Event<Unit>>
        get() = _showTipsModal

    init {
        if (showTips) {
            handleShowTipsDialog()
        }
    }

    /**
     * The timestamp is saved as soon as the event is posted, so a view model created within the
     * next 14 days emits nothing.
     */
    private fun handleShowTipsDialog() {
        if (AppTime.isOlderThanDays(14, cameraPrefs.timeOfCameraTipsLastShownInMillis)) {
            _showTipsModal.postValue(Event(Unit))
            cameraPrefs.updateCameraTipsLastShown()
        }
    }
}
