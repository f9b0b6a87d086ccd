/*
 * Builds the Retrofit client for UpdateApi from one shared container, with JSON read and written
 * by kotlinx.serialization.
 */
package di

import app.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import nl.cylator.data.updatecheck.UpdateApi
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

class DependencyInjectionContainer private constructor() {
    /**
     * ignoreUnknownKeys lets an answer carry fields the entity classes lack without failing, and
     * encodeDefaults writes properties left at their defaults into request bodies.
     */
    private val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    /** The base URL comes from the system property [UPDATE_API_URL], e.g. a local stand-in of the API. */
    fun createUpdateApi(): UpdateApi = Retrofit.Builder()
        .baseUrl(System.getProperty(UPDATE_API_URL, DEFAULT_UPDATE_API_URL)!!)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(UpdateApi::class.java)

    companion object {
        // The name of the system property that createUpdateApi reads; when it is unset,
        // DEFAULT_UPDATE_API_URL is used.
        const val UPDATE_API_URL = "cylator.updateApiUrl"
        private const val DEFAULT_UPDATE_API_URL = "http://localhost:8089/"

        // The constructor is private, so this is the only container.
        val instance = DependencyInjectionContainer()
    }
}
