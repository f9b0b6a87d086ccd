/*
 * Holds one setting value, which Gson reads from the JSON key "Waarde".
 */
package nl.cylator.data.entities.settings

import com.google.gson.annotations.SerializedName

data class Setting(
    @SerializedName("Waarde")
    val waarde: String
)
