/*
 * Builds a deep-link URI that hands a SAML authentication request to the DigiD app. createFrom
 * copies the SAML fields from an AuthenticationApp2AppResponse and adds an icon URL, return URL
 * and host taken from TenantConfig. getUrl then serializes the whole query to JSON, Base64-encodes
 * it and appends it as the single query parameter of the DigiD base URL.
 */
package nl.cylator.data.entities.app2app

import android.net.Uri
import config.TenantConfig
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class DigiDApp2AppQuery(
    @SerialName("Icon") val icon: String,
    @SerialName("ReturnUrl") val returnUrl: String,
    @SerialName("SAMLRequest") val samlRequest: String,
    @SerialName("Host") val host: String?,
    @SerialName("RelayState") val relayState: String,
    @SerialName("SigAlg") val sigAlg: String,
    @SerialName("Signature") val signature: String
) {
    // Serializes this query to JSON and Base64-encodes it for the DigiD app URL.
    @OptIn(ExperimentalEncodingApi::class)
    private fun base64Encoded(): String {
        // A null host is written as JSON null, since the default Json instance keeps explicit
        // nulls.
        val jsonString = Json.encodeToString(serializer(), this)
        return Base64.encode(jsonString.toByteArray())
    }

    fun getUrl(): Uri {
        // Yields <digidBaseUrl>/digid-app?app-app=<Base64 JSON>, with the encoded value appended
        // as is.
        return Uri.parse(TenantConfig.digidBaseUrl() + DIGID_PATH + "?" + DIGID_QUERY_KEY + "=" + base64Encoded())
    }

    companion object {
        private const val DIGID_APP_ICON_PATH: String = "/.well-known/app-icon"
        private const val DIGID_PATH: String = "/digid-app"

        const val DIGID_QUERY_KEY: String = "app-app"
        const val DIGID_REDIRECT_PATH: String = "/app2app/authenticate"

        fun createFrom(idSvrApp2AppResponse: AuthenticationApp2AppResponse): DigiDApp2AppQuery {
            // The icon and return URLs both start with https plus the tenant app domain.
            val baseUrl = "https://" + TenantConfig.appDomain()
            return DigiDApp2AppQuery(
                baseUrl + DIGID_APP_ICON_PATH,
                baseUrl + DIGID_REDIRECT_PATH,
                idSvrApp2AppResponse.samlRequest,
                TenantConfig.host(),
                idSvrApp2AppResponse.relayState,
                idSvrApp2AppResponse.sigAlg,
                idSvrApp2AppResponse.signature
            )
        }
    }
}
