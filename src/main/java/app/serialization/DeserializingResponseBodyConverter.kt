/*
 * Retrofit response converter that passes each body, with its stored strategy, to the
 * SerializationConverter, which decodes it into an object.
 */
package app.serialization

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

 class DeserializingResponseBodyConverter(private val loader: DeserializationStrategy<Any>,
                                          private val serializer: SerializationConverter): Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any = serializer.deserialize(loader, value)
}
