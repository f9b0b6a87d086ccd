/*
 * Maps AppAuth AuthorizationException failures to a fixed set of error types that the auth method
 * channel reports to Flutter. fromAuthorizationError is the entry point: it switches on the
 * exception's type and code. Only an OAuth access_denied error passes the server's
 * errorDescription on to onAccessDeniedType, which matches exact description strings. Anything
 * unmatched ends as otherError. The handler sends a constant's name as the channel error code, so
 * renaming a constant changes what the Dart side receives.
 */
package nl.cylator.flutter_integration.method_channels

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationException.AuthorizationRequestErrors
import net.openid.appauth.AuthorizationException.GeneralErrors

enum class AuthChannelErrorType {
    accountNotAccessible,
    authorizationCancelled,
    idTypeNotSupported,
    invalidAuth,
    invalidToken,
    loginExpiredOrDenied,
    loginFailed,
    missingClaim,
    otherError,
    loginAsError,
    relationDeceased,
    unknownUser,
    userHasSecretIdentity,
    usernamePasswordError,
    userTooYoung,
    networkError;

    companion object {
        /**
         * Matches the description string exactly; null or any unknown text yields otherError.
         * Several descriptions fold into one type, e.g. the three usernamepassword_ strings for
         * blocked, not allowed and inactive accounts all give loginAsError.
         */
        private fun onAccessDeniedType(error: String?): AuthChannelErrorType {
            when (error) {
                "digid_logincanceled", "_by_user" -> return authorizationCancelled
                "digid_unknownuser" -> return unknownUser
                "digid_idtypenotsupported" -> return idTypeNotSupported
                "digid_loginexpiredordenied", "timeout" -> return loginExpiredOrDenied
                "digid_loginfailed" -> return loginFailed
                "usernamepassword_temporaryblocked" -> return loginAsError
                "usernamepassword_inloggenalsnotallowed" -> return loginAsError
                "usernamepassword_accountinactive" -> return loginAsError
                "usernamepassword_invaliduserpassword" -> return usernamePasswordError
                "login_not_allowed_for_polis" -> return accountNotAccessible
                "no_relatienummer_claim_present", "no_subject_claim_present", "no_multifactor_claim_present" -> return missingClaim
                "relation_not_old_enough" -> return userTooYoung
                "relation_is_deceased" -> return relationDeceased
                "relation_has_secret_identity" -> return userHasSecretIdentity
                else -> return otherError
            }
        }

        fun fromAuthorizationError(authorizationException: AuthorizationException): AuthChannelErrorType {
            when (authorizationException.type) {
                // For OAuth authorization errors, only access_denied reads the description, and
                // the five listed request or client codes become invalidAuth. Any other code
                // leaves the when without returning and reaches otherError.
                AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR -> if (authorizationException.code == AuthorizationRequestErrors.ACCESS_DENIED.code) {
                    return onAccessDeniedType(authorizationException.errorDescription)
                } else if (authorizationException.code == AuthorizationRequestErrors.INVALID_SCOPE.code ||
                    authorizationException.code == AuthorizationRequestErrors.INVALID_REQUEST.code ||
                    authorizationException.code == AuthorizationRequestErrors.SERVER_ERROR.code ||
                    authorizationException.code == AuthorizationRequestErrors.UNSUPPORTED_RESPONSE_TYPE.code ||
                    authorizationException.code == AuthorizationRequestErrors.UNAUTHORIZED_CLIENT.code
                ) {
                    return invalidAuth
                }

                // General errors: user or program cancellation gives authorizationCancelled and ID
                // token validation gives invalidToken. Other general codes, NETWORK_ERROR
                // included, fall through to otherError.
                AuthorizationException.TYPE_GENERAL_ERROR -> if (authorizationException.code == GeneralErrors.USER_CANCELED_AUTH_FLOW.code ||
                    authorizationException.code == GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.code
                ) {
                    return authorizationCancelled
                } else if (authorizationException.code == GeneralErrors.ID_TOKEN_VALIDATION_ERROR.code) {
                    return invalidToken
                }
            }

            // Reached for any other exception type and for every code not matched above, since the
            // when branches have no else.
            return otherError
        }
    }
}
