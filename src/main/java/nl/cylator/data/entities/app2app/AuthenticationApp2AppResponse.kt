/*
 * Holds the four SAML redirect fields returned for app-to-app login, mapped from capitalized JSON
 * keys to Kotlin properties.
 */
package nl.cylator.data.entities.app2app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticationApp2AppResponse(
    @SerialName("SAMLRequest") val samlRequest: String,
    @SerialName("RelayState") val relayState: String,
    @SerialName("SigAlg") val sigAlg: String,
    @SerialName("Signature") val signature: String
)
