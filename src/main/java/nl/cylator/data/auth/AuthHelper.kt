/*
 * Helpers for an OpenID Connect login built on AppAuth. An authorization request is built from the
 * tenant configuration, with extra parameters chosen by the login type. A returned URL is checked
 * against the request's state and turned into an AuthorizationResponse. Token requests become a
 * suspend call, and when the build flag is set, AppAuth's HTTP traffic goes through
 * Firebase-instrumented HTTPS connections using the app's SSL socket factory.
 */
package nl.cylator.data.auth

import android.net.Uri
import app.network.NetworkClientFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import config.BuildFlags
import config.TenantConfig
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/**
 * Used as the client id of the authorization request; tenant id 42 gives AppMijn42.
 */
val appName = "AppMijn${TenantConfig.getTenantId()}"

// Opens an instrumented HTTPS connection that uses the app's own SSL socket factory.
fun openTlsConnection(uri: Uri): HttpURLConnection {
    val connection = URL(uri.toString()).openConnection()
    val instrumentedConnection = FirebasePerfUrlConnection.instrument(connection)

    // Only an HTTPS connection can take the socket factory, so a plain HTTP URL ends in
    // IllegalStateException.
    val urlConnection = (instrumentedConnection as? HttpsURLConnection)
        ?: throw IllegalStateException()

    urlConnection.sslSocketFactory =
        NetworkClientFactory.createSslSocketFactory()

    return urlConnection
}

fun AuthorizationServiceConfiguration.buildAuthorizationRequest(
    type: AuthorizationType
): AuthorizationRequest {
    val tenantId = TenantConfig.getTenantId()
    val redirect = TenantConfig.getRedirectUri()

    // Tenant 42 gets scope "openid offline_access Appservice42 Mijn42"; prompt=login asks for a
    // fresh login.
    val builder = AuthorizationRequest.Builder(
        this,
        appName,
        ResponseTypeValues.CODE,
        Uri.parse(redirect)
    )
        .setScope("openid offline_access Appservice$tenantId Mijn$tenantId")
        .setPrompt("login")

    // Digid keeps the base request; AppAuth builder setters change the builder itself, so the
    // branch results need not be kept.
    when (type) {
        AuthorizationType.Digid ->
            Unit

        AuthorizationType.Web ->
            builder
                .setAdditionalParameters(mapOf("inloggenals" to "true"))
                .setResponseMode("query")

        AuthorizationType.DigidApp2App ->
            builder.setAdditionalParameters(
                mapOf("app2app" to "yes")
            )
    }

    return builder.build()
}

fun AuthorizationRequest.parseAuthorizationResponse(
    returnUrl: String
): AuthorizationResponse {

    val uri = Uri.parse(returnUrl)
    // Each parameter name maps to its first value, so a repeated parameter keeps only the first.
    val responseOf = uri.queryParameterNames.associateBy(
        { it },
        { uri.getQueryParameter(it)!! }
    )

    // State xyz with return ?code=abc&state=other, or a URL without code, raises ACCESS_DENIED
    // carrying error_description when present.
    if (state != responseOf["state"] || !responseOf.containsKey("code")) {
        val error = AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED
        throw AuthorizationException.fromOAuthTemplate(
            error,
            error.error,
            responseOf["error_description"]
                ?: "ACCES_DENIED without error description",
            null
        )
    }

    // For ?code=abc&state=xyz&foo=1 the extra parameters are {foo=1}.
    val additionalParams = responseOf
        .filterKeys { it !in arrayOf("code", "scope", "state") }

    return AuthorizationResponse.Builder(this)
        .setAuthorizationCode(responseOf["code"])
        .setScopes(responseOf["scope"])
        .setState(responseOf["state"])
        .setAdditionalParameters(additionalParams)
        .build()
}

fun AuthorizationService.createAppAuthConfiguration(): AppAuthConfiguration =
    if (BuildFlags.useCustomConnectionBuilder) {
        AppAuthConfiguration.Builder()
            .setConnectionBuilder { url -> openTlsConnection(url) }
            .build()
    } else {
        AppAuthConfiguration.DEFAULT
    }

/**
 * A response resumes the caller, an exception is rethrown, and a callback with neither becomes
 * TokenRequestErrors.OTHER.
 */
suspend fun AuthorizationService.performTokenRequest(
    request: TokenRequest
) = suspendCoroutine<TokenResponse> { cont ->

    performTokenRequest(request) { response, exception ->
        when {
            response != null -> cont.resume(response)
            exception != null -> cont.resumeWithException(exception)
            else -> {
                val error = AuthorizationException.TokenRequestErrors.OTHER
                cont.resumeWithException(
                    AuthorizationException.fromOAuthTemplate(
                        error,
                        error.error,
                        "Exchange tokens failed.",
                        null
                    )
                )
            }
        }
    }
}
