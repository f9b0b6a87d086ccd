package nl.cylator.data.entities.shouldupdateapp

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the "Advies" key into an UpdatePriority.
 */
data class UpdatePriorityResponse(
    @SerializedName("Advies")
    val advice: UpdatePriority
)
