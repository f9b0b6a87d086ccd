/*
 * Retrofit request converter that encodes each value with its stored strategy through the
 * SerializationConverter and labels the body with the content type fixed at construction.
 */
package app.serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

 class SerializingRequestBodyConverter<T>(private val contentType: MediaType,
                                         private val saver: SerializationStrategy<T>,
                                         private val serializer: SerializationConverter
)
    : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody = serializer.serialize(contentType, saver, value)
}
