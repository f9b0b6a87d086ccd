/*
 * Retrofit converter factory that, for each request and response type, looks up a serializer for
 * that type and pairs it with the shared converter and the content type. It never returns null, so
 * it takes every type Retrofit offers it.
 */
package app.serialization

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

 class SerializationConverterFactory(private val contentType: MediaType,
                                      private val serializer: SerializationConverter
): Converter.Factory() {

    override fun requestBodyConverter(type: Type,
                                      parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody> {
        // The same kind of KSerializer lookup provides the saver here and the loader below.
        val saver = serializer.serializerFor(type)
        return SerializingRequestBodyConverter(contentType, saver, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val loader = serializer.serializerFor(type)
        return DeserializingResponseBodyConverter(loader, serializer)
    }
}
