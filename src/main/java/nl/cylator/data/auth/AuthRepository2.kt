/*
 * Hands callers a valid access token from the shared AuthStateStore, letting AppAuth refresh it
 * when needed and saving the state only when the token changed. Instances come from the companion
 * create, which builds an AuthorizationService whose connections follow the same build-flag rule
 * as the top-level helpers. dispose flags the stored state so the next token request refreshes.
 */
package nl.cylator.data.auth

import config.BuildFlags
import android.content.Context
import android.net.Uri
import app.network.NetworkClientFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService

class AuthRepository2 private constructor(
    private val authService: AuthorizationService,
    private val stateStore: AuthStateStore
) {
    /**
     * Suspends until performActionWithFreshTokens calls back; a token resumes the caller, an
     * exception is rethrown, and a callback with neither becomes TokenRequestErrors.OTHER.
     */
    suspend fun refreshAccessToken(): String =
        suspendCoroutine { continuation ->
            stateStore.authState.performActionWithFreshTokens(authService) { accessToken, _, exception ->
                when {
                    accessToken != null -> {
                        // Saves before resuming so a refreshed token reaches preferences; an
                        // unchanged token causes no write.
                        stateStore.persistIfAccessTokenChanged()
                        continuation.resume(accessToken)
                    }

                    exception != null -> continuation.resumeWithException(exception)
                    else -> {
                        val error = AuthorizationException.TokenRequestErrors.OTHER
                        continuation.resumeWithException(
                            AuthorizationException.fromOAuthTemplate(
                                error,
                                error.error,
                                "Access token refresh failed.",
                                null
                            )
                        )
                    }
                }
            }
        }

    /**
     * The refresh flag is saved with the state, so the next refreshAccessToken refreshes even
     * after a restart.
     */
    fun dispose() {
        stateStore.markNeedsRefresh()
    }

    companion object Factory {
        private fun openSecureConnection(uri: Uri): HttpURLConnection {
            val connection = URL(uri.toString()).openConnection()
            val instrumentedConnection = FirebasePerfUrlConnection.instrument(connection)

            val urlConnection = (instrumentedConnection as? HttpsURLConnection)
                ?: throw IllegalStateException()

            urlConnection.sslSocketFactory =
                NetworkClientFactory.createSslSocketFactory()

            return urlConnection
        }

        fun createAppAuthConfiguration(): AppAuthConfiguration =
            if (BuildFlags.useCustomConnectionBuilder) {
                AppAuthConfiguration.Builder()
                    .setConnectionBuilder { uri -> openSecureConnection(uri) }
                    .build()
            } else {
                AppAuthConfiguration.DEFAULT
            }

        /**
         * Each call creates a new AuthorizationService but shares the store returned by
         * getInstance.
         */
        fun create(context: Context) =
            AuthRepository2(
                authService = AuthorizationService(context, createAppAuthConfiguration()),
                stateStore = AuthStateStore.getInstance(context)
            )
    }
}
