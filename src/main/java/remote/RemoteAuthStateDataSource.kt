/*
 * Reaches the tenant's sign-in server in two ways: AppAuth's discovery fetch wrapped in a
 * coroutine, and blocking OkHttp calls for the DigiD app-to-app legs. sendAuthRequest and
 * exchangeDigidResult use execute, so they block their thread. sendAuthRequest must run before
 * exchangeDigidResult, so that the session the first call sets up is sent with the second.
 */
package remote

import android.net.Uri
import app.network.NetworkClientFactory
import config.TenantConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.Json
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.connectivity.ConnectionBuilder
import nl.cylator.data.entities.app2app.AuthenticationApp2AppResponse
import nl.cylator.data.entities.app2app.DigiDApp2AppResult
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The tenant's sign-in server: OIDC discovery, and the DigiD app-to-app legs, which share one
 * cookie session (cleared by NetworkClientFactory.clearCookies).
 */
class RemoteAuthStateDataSource private constructor() {
    /**
     * Redirects are not followed, so exchangeDigidResult gets the server's redirect answer itself
     * and can read its Location header.
     */
    private val client: OkHttpClient by lazy {
        NetworkClientFactory.createCookieClient().newBuilder().followRedirects(false).build()
    }

    /**
     * fetchFromIssuer calls back once, and the callback resumes the suspended caller with the
     * configuration or with the error.
     */
    suspend fun getConfiguration(connectionBuilder: ConnectionBuilder): AuthorizationServiceConfiguration =
        suspendCoroutine { continuation ->
            AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(TenantConfig.authority()), { configuration, exception ->
                when {
                    // A null configuration with no exception still fails, as an
                    // IllegalStateException, so a caller never receives null.
                    configuration != null -> continuation.resume(configuration)
                    else -> continuation.resumeWithException(exception ?: IllegalStateException("No configuration"))
                }
            }, connectionBuilder)
        }

    /** Sends the app2app authorization request; the server answers with the SAML request for the DigiD app. */
    fun sendAuthRequest(url: String): AuthenticationApp2AppResponse =
        client.newCall(Request.Builder().url(url).build()).execute().use {
            // A non-2xx answer makes successBody throw with the URL and the status, e.g. the URL
            // followed by ": 500". The response is closed by use in either case.
            Json.decodeFromString(AuthenticationApp2AppResponse.serializer(), successBody(it))
        }

    /** Hands the DigiD app's result to the server and returns the redirect URL it answers with. */
    fun exchangeDigidResult(digidResult: DigiDApp2AppResult): String {
        // Only the fields the DigiD result has are posted. A missing field is left out, not sent
        // empty.
        val form = FormBody.Builder()
        digidResult.samlArt?.let { form.add("SAMLart", it) }
        digidResult.relayState?.let { form.add("RelayState", it) }
        digidResult.errorMessage?.let { form.add("ErrorMessage", it) }
        val request = Request.Builder().url(TenantConfig.authority() + ACS_PATH).post(form.build()).build()
        return client.newCall(request).execute().use {
            // Any status code is accepted here. Only a missing Location header fails, and error()
            // then throws an IllegalStateException that names the request URL and the code.
            it.header("Location") ?: error("No redirect from ${request.url}: ${it.code}")
        }
    }

    /**
     * The body of a response from execute is non-null, which the !! relies on.
     */
    private fun successBody(response: Response): String =
        if (response.isSuccessful) response.body!!.string() else error("${response.request.url}: ${response.code}")

    companion object {
        private const val ACS_PATH = "/app2app/acs"

        // With the private constructor, every caller shares this one instance, and so one client
        // and one cookie session.
        private val instance = RemoteAuthStateDataSource()

        fun getInstance(): RemoteAuthStateDataSource = instance
    }
}
