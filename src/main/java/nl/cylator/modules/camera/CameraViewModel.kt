package nl.cylator.modules.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import events.ShowTipsEvent
import utils.TimeUtils

class CameraViewModel(private val cameraPrefs: CameraPrefs, private val showTips: Boolean) : ViewModel() {

    private val _showTipsModal = MutableLiveData<ShowTipsEvent<Unit>>()
    val showTipsModal: LiveData<ShowTipsEvent<Unit>>
        get() = _showTipsModal

    /**
     * Runs once per ViewModel instance, so recreating the activity does not re-trigger the tips
     * check.
     */
    init {
        if (showTips) {
            handleShowTipsDialog()
        }
    }

    private fun handleShowTipsDialog() {
        // The tips are shown at most once per 14 days. The timestamp is saved as soon as the event
        // is posted, before the modal is displayed.
        if (TimeUtils.isOlderThanDays(14, cameraPrefs.timeOfCameraTipsLastShownInMillis)) {
            _showTipsModal.postValue(ShowTipsEvent(Unit))
            cameraPrefs.updateCameraTipsLastShown()
        }
    }
}
