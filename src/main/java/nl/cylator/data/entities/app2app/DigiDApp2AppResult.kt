/*
 * Turns a deep-link Intent into an authentication result: fromIntent decodes the app-app query
 * parameter from Base64 into UTF-8 JSON and maps its three keys onto nullable fields, while
 * isResultIntent only compares the URI path.
 */
package nl.cylator.data.entities.app2app

import android.content.Intent
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import logging.AppLogger

@Serializable
data class DigiDApp2AppResult(
    @SerialName("SAMLart")
    val samlArt: String?,
    @SerialName("RelayState")
    val relayState: String?,
    @SerialName("ErrorMessage")
    val errorMessage: String?
) {
    companion object {
        // The "app-app" query parameter carries the result as Base64-encoded JSON.
        @OptIn(ExperimentalEncodingApi::class)
        fun fromIntent(intent: Intent): DigiDApp2AppResult? =
            intent.data?.getQueryParameter("app-app")?.let { query ->
                val queryText = String(Base64.decode(query), Charsets.UTF_8)
                AppLogger.log("Received intent with digid query result")
                // Malformed Base64 or JSON throws here instead of returning null.
                Json.decodeFromString<DigiDApp2AppResult>(queryText)
            } ?: run {
                // Reached only when the Intent has no data URI or no app-app parameter.
                AppLogger.log("Received intent with data: ${intent.data}")
                null
            }

        /**
         * Exact path match, so scheme and host are not checked.
         */
        fun isResultIntent(intent: Intent): Boolean =
            intent.data?.path == "/app2app/authenticate"
    }
}
