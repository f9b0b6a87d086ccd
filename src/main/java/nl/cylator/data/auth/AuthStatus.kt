/*
 * Events emitted by the authorization flow: successful activation, a failure with its cause, or an
 * intent to launch.
 */
package nl.cylator.data.auth

import android.content.Intent

sealed class AuthStatus {
    data object Activated : AuthStatus()

    data class Error(
        val throwable: Throwable
    ) : AuthStatus()

    data class LaunchDigidFlow(
        val type: AuthorizationType,
        val intent: Intent
    ) : AuthStatus()
}
