/*
 * Request body with the keys Platform and AppVersie, where platform defaults to "Android" when the
 * caller does not set it.
 */
package nl.cylator.data.entities.shouldupdateapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShouldUpdateAppBody(
    @SerialName("Platform")
    val platform: String = "Android",
    @SerialName("AppVersie")
    val appVersion: String
)
