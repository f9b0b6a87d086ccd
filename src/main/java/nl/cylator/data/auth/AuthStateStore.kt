/*
 * Holds the app's AppAuth AuthState in memory and mirrors it as JSON in a SharedPreferences file,
 * so a login survives restarts. Updates from authorization and token responses change the
 * in-memory state, write it synchronously and return it. A stored value that cannot be parsed is
 * logged and replaced by an empty state. The pending authorization request lives only in memory
 * and is not saved.
 */
package nl.cylator.data.auth

import storage.PreferencesFactory
import logging.AppLogger
import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException

class AuthStateStore private constructor(private val preferences: SharedPreferences) {

    var authState: AuthState = loadAuthState()
        private set

    private var pendingRequest: AuthorizationRequest? = null

    fun reset() {
        writeState(null)
        // Reading back the now-empty preferences yields a fresh AuthState.
        authState = loadAuthState()
    }

    fun getPendingRequest(): AuthorizationRequest? = pendingRequest

    fun setPendingRequest(request: AuthorizationRequest) {
        pendingRequest = request
    }

    fun clearPendingRequest() {
        pendingRequest = null
    }

    private fun loadAuthState(): AuthState {
        // A missing key means nothing was saved yet, so an empty AuthState is returned.
        val stateJson = preferences.getString(KEY_STATE, null)
            ?: return AuthState()
        return try {
            AuthState.jsonDeserialize(stateJson)
        } catch (e: JSONException) {
            AppLogger.log(e, "ReadState failed to deserialize stored auth state - discarding")
            AuthState()
        }
    }

    private fun saveAuthState(state: AuthState): AuthState {
        writeState(state)
        authState = state
        return authState
    }

    fun markNeedsRefresh() {
        authState.setNeedsTokenRefresh(true)
        saveAuthState(authState)
    }

    fun updateFromAuthorization(
        response: AuthorizationResponse?,
        exception: AuthorizationException?
    ): AuthState {
        authState.update(response, exception)
        return saveAuthState(authState)
    }

    fun updateFromToken(
        response: TokenResponse?,
        exception: AuthorizationException?
    ): AuthState {
        authState.update(response, exception)
        return saveAuthState(authState)
    }

    fun persistIfAccessTokenChanged() {
        // Compares against the stored copy so preferences are rewritten only when a refresh
        // produced a new access token.
        if (authState.accessToken != loadAuthState().accessToken) {
            saveAuthState(authState)
        }
    }

    private fun writeState(state: AuthState?) {
        preferences.edit().let {
            if (state == null) {
                it.remove(KEY_STATE)
            } else {
                it.putString(KEY_STATE, state.jsonSerializeString())
            }
            // commit writes synchronously and returns false on failure, which becomes an exception
            // so callers never go on as if the state were saved.
            if (!it.commit()) {
                throw IllegalStateException("Failed to write state to shared prefs")
            }
        }
    }

    companion object {
        private const val PREFS_NAME = "AuthState"
        private const val KEY_STATE = "state"

        /**
         * Weakly held: once no caller keeps the store it can be collected, and the next
         * getInstance reloads state from preferences.
         */
        private var instanceRef = WeakReference<AuthStateStore>(null)

        @JvmStatic
        fun getInstance(context: Context): AuthStateStore =
            instanceRef.get()
                ?: PreferencesFactory.builder(context, PREFS_NAME)
                    .context(context)
                    .build()
                    .let(::AuthStateStore)
                    .also { instanceRef = WeakReference(it) }
    }
}
