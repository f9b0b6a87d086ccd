/*
 * Drives an OpenID sign-in through AppAuth, either with the standard authorization intent or with
 * the DigiD App2App hand-off, and reports progress as AuthStatus events on a shared flow.
 * startAuthorization fetches the configuration and emits an intent to launch. For App2App it also
 * saves the request as pending, so handleDigidResult can later turn the DigiD result into an
 * authorization response. exchangeToken records that response, trades it for tokens and emits
 * Activated. Failures are emitted as Error, which clears cookies and the pending request when
 * observed through authEvents.
 */
package nl.cylator.data.auth

import android.content.Context
import android.content.Intent
import app.integration.Analytics
import remote.RemoteAuthStateDataSource
import logging.AppLogger
import app.network.NetworkClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import nl.cylator.data.entities.app2app.DigiDApp2AppQuery
import nl.cylator.data.entities.app2app.DigiDApp2AppResult
import java.lang.ref.WeakReference

class AuthRepository(
    private val authorizationService: AuthorizationService,
    private val authStateStorage: AuthStateStore,
    private val remoteAuthStateDataSource: RemoteAuthStateDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val authEventBus = MutableSharedFlow<AuthStatus>()
    /**
     * The clearing runs inside onEach, so it happens only while something collects authEvents, and
     * once per collector for each Error. The bus has no replay or buffer, so emit drops events
     * when nobody collects and otherwise suspends until every collector takes them.
     */
    val authEvents = authEventBus.onEach {
        when (it) {
            is AuthStatus.Error -> clearSession()
            else -> Unit
        }
    }

    /**
     * Fetches the authorization configuration and builds the authorization intent for [authorizationType].
     *
     * If [authorizationType] is `AuthorizationType.DigidApp2App`, the request is stored as pending and the
     * intent opens the DigiD app query URL; otherwise the [AuthorizationService] intent is used.
     *
     * The intent is emitted as [AuthStatus.LaunchDigidFlow]; any failure is emitted as [AuthStatus.Error].
     */
    fun startAuthorization(
        authorizationType: AuthorizationType
    ): Job = CoroutineScope(ioDispatcher).launch {
        // Each call launches on a new scope that nothing cancels automatically, and the returned
        // Job is the only handle for stopping it.
        runCatching {
            val configuration = authorizationService.createAppAuthConfiguration()
                .connectionBuilder
                .let {
                    remoteAuthStateDataSource.getConfiguration(connectionBuilder = it)
                }
            val authorizationRequest = configuration.buildAuthorizationRequest(
                type = authorizationType
            )

            when {
                authorizationType == AuthorizationType.DigidApp2App -> {
                    // Saved before the remote call so handleDigidResult can parse the reply
                    // against this exact request; a failure afterwards leaves it stored until
                    // clearSession runs.
                    authStateStorage.setPendingRequest(authorizationRequest)
                    remoteAuthStateDataSource.sendAuthRequest(authorizationRequest.toUri().toString())
                        .let { DigiDApp2AppQuery.createFrom(it) }
                        .also {
                            AppLogger.log("Navigating to: $it")
                        }
                        .let { digiDQuery ->
                            Intent(Intent.ACTION_VIEW, digiDQuery.getUrl())
                        }
                }
                else -> {
                    authorizationService.getAuthorizationRequestIntent(authorizationRequest)
                }
            }
                .let { authEventBus.emit(AuthStatus.LaunchDigidFlow(authorizationType, it)) }
        }.onFailure {
            authEventBus.emit(AuthStatus.Error(it))
        }
    }


    /**
     * Clears the network session and the pending authorization request.
     */
    fun clearSession() {
        NetworkClientFactory.clearCookies()
        authStateStorage.clearPendingRequest()
    }

    /**
     * Exchanges the DigiD App2App result for an authorization response and continues with the token exchange.
     */
    fun handleDigidResult(digidResult: DigiDApp2AppResult) = CoroutineScope(ioDispatcher).launch {
        runCatching {
            remoteAuthStateDataSource.exchangeDigidResult(digidResult).also {
                AppLogger.log("Digid App2App auth succeeded")
            }.let {
                // Throws if no pending request exists, for example after an observed Error cleared
                // it, and runCatching turns that into an Error emission. Clearing the session
                // right after parsing stops a repeated result from reusing the request.
                authStateStorage.getPendingRequest()!!.parseAuthorizationResponse(it)
                    .also { clearSession() }
                    .let {
                        exchangeToken(it, null)
                    }
            }
        }.onFailure {
            authEventBus.emit(AuthStatus.Error(it))
        }
    }

    fun exchangeToken(
        response: AuthorizationResponse?,
        exception: AuthorizationException?
    ) = CoroutineScope(ioDispatcher).launch {
        runCatching {
            // The response branch wins even when an exception is also passed, and with both null a
            // generic OTHER token error is raised, so the caller ends with Activated or an Error
            // event.
            val authState = authStateStorage.updateFromAuthorization(response, exception)
            when {
                response != null -> {
                    // Builds the token request from the response just stored in authState rather
                    // than from the response argument.
                    val exchange = authState.lastAuthorizationResponse
                        ?.createTokenExchangeRequest()
                        ?: error("Last authorization response not available for exchange request")

                    authorizationService.performTokenRequest(exchange)
                        .also { authStateStorage.updateFromToken(it, null) }
                        .also { authEventBus.emit(AuthStatus.Activated) }

                    // Flush analytics on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        Analytics.tracker().flush()
                    }
                }
                exception != null -> throw exception
                else -> throw AuthorizationException.fromOAuthTemplate(
                    AuthorizationException.TokenRequestErrors.OTHER,
                    AuthorizationException.TokenRequestErrors.OTHER.error,
                    "Authorization failed.",
                    null
                )
            }
        }.onFailure {
            authEventBus.emit(AuthStatus.Error(it))
        }
    }

    companion object {

        // Weakly held shared instance
        private var instanceRef: WeakReference<AuthRepository> = WeakReference(null)

        /**
         * Returns the existing instance only while something else holds it strongly. After garbage
         * collection a new repository with a fresh event bus is built, so collectors of the old
         * instance's authEvents hear nothing from the new one.
         */
        fun getInstance(context: Context) = instanceRef.get() ?: AuthRepository(
            authorizationService = AuthorizationService(context),
            authStateStorage = AuthStateStore.getInstance(context),
            remoteAuthStateDataSource = RemoteAuthStateDataSource.getInstance()
        ).also {
            instanceRef = WeakReference(it)
        }

    }

}
