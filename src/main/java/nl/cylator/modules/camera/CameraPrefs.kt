/*
 * Stores, in the camera_prefs preferences file, the AppTime millisecond timestamp of the last time
 * the camera tips were shown.
 */
package nl.cylator.modules.camera

import storage.PreferencesStore
import appinfo.AppTime

class CameraPrefs : PreferencesStore() {
    override fun getFileName() = "camera_prefs"

    fun updateCameraTipsLastShown() {
        save(cameraTipsLastShownKey, AppTime.currentTimeMillis())
    }

    /**
     * Read by CameraViewModel to decide whether more than 14 days have passed since the tips were
     * last shown.
     */
    val timeOfCameraTipsLastShownInMillis: Long
        get() = with(this) { loadLong(cameraTipsLastShownKey) }

    companion object {
        const val cameraTipsLastShownKey = "camera_tips_last_shown"
    }
}
