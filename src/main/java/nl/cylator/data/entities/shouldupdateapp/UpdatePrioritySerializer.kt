/*
 * Lets kotlinx.serialization read and write UpdatePriority under the same names as Gson, so both
 * agree on one wire string.
 */
package nl.cylator.data.entities.shouldupdateapp

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** An [UpdatePriority] as the string that its constant's Gson @SerializedName gives, e.g. "Optioneel". */
object UpdatePrioritySerializer : KSerializer<UpdatePriority> {
    private val gson = Gson()

    override val descriptor = PrimitiveSerialDescriptor("UpdatePriority", PrimitiveKind.STRING)

    /**
     * For an enum constant, toJsonTree gives a JSON string primitive, and asString unwraps it.
     */
    override fun serialize(encoder: Encoder, value: UpdatePriority) = encoder.encodeString(gson.toJsonTree(value).asString)

    /**
     * Gson gives null for a string that names no constant, which becomes the exception here.
     */
    override fun deserialize(decoder: Decoder): UpdatePriority =
        gson.fromJson(JsonPrimitive(decoder.decodeString()), UpdatePriority::class.java)
            ?: throw IllegalArgumentException("Unknown update priority")
}
