package nl.cylator.modules.camera

import prefs.BasePrefs
import utils.TimeUtils

class CameraPrefs : BasePrefs() {
    override val fileName = "camera_prefs"

    fun updateCameraTipsLastShown() {
        // Stores the current time in milliseconds. CameraViewModel compares it against a 14-day
        // window.
        save(cameraTipsLastShownKey, TimeUtils.currentTimeMillis())
    }

    val timeOfCameraTipsLastShownInMillis: Long
        get() = with(this) { loadLong(cameraTipsLastShownKey) }

    companion object {
        const val cameraTipsLastShownKey = "camera_tips_last_shown"
    }
}
