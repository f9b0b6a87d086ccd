/*
 * Wraps a kotlinx serialization format so it can encode requests and decode responses. Serializers
 * are looked up by reflected Java type through the format's serializers module. The only
 * implementation here, FormatConverter, works through strings.
 */
package app.serialization

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

 sealed class SerializationConverter {

    abstract val format: SerialFormat

    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    abstract fun deserialize(loader: DeserializationStrategy<Any>, body: ResponseBody): Any

    /**
     * The module lookup throws when no serializer is known for the type.
     */
    fun serializerFor(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)

    class FormatConverter(override val format: StringFormat): SerializationConverter() {

        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
            = RequestBody.create(contentType, format.encodeToString(saver, value))

        // Reads the whole response body into one string before decoding it.
        override fun deserialize(loader: DeserializationStrategy<Any>, body: ResponseBody): Any
            = format.decodeFromString(loader, body.string())
    }
}
