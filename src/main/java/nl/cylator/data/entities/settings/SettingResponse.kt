/*
 * Gson wrapper whose "Setting" key holds a single Setting object.
 */
package nl.cylator.data.entities.settings

import com.google.gson.annotations.SerializedName

data class SettingResponse(
    @SerializedName("Setting")
    val setting: Setting
)
