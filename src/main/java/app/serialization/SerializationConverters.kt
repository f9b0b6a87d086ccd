/*
 * Turns any kotlinx StringFormat into a Retrofit converter factory for the given content type.
 */
package app.serialization

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory
    = SerializationConverterFactory(contentType, SerializationConverter.FormatConverter(this))
