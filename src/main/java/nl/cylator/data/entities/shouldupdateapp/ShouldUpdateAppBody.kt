package nl.cylator.data.entities.shouldupdateapp

import com.google.gson.annotations.SerializedName

/**
 * Platform defaults to "Android", so callers normally pass only the version.
 */
data class ShouldUpdateAppBody(
    @SerializedName("Platform")
    val platform: String = "Android",
    @SerializedName("AppVersie")
    val appVersion: String
)
