package nl.cylator.data.entities.shouldupdateapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "Advies" key is read into an UpdatePriority by the names of its @SerializedName annotations.
 */
@Serializable
data class UpdatePriorityResponse(
    @SerialName("Advies")
    @Serializable(with = UpdatePrioritySerializer::class)
    val advice: UpdatePriority
)
