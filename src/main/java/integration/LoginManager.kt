package integration

import app.integration.Analytics
import nl.cylator.app.App
import nl.cylator.data.auth.AuthRepository
import nl.cylator.data.auth.AuthStateStore

/** The user's sign-in on this device: the logged-in flag, the stored tokens and the demo mode. */
class LoginManager private constructor() {
    private var demoMode = false

    fun isDemoMode(): Boolean = demoMode

    fun setLoggedIn(loggedIn: Boolean) {
        Analytics.getInstance().setLoggedIn(loggedIn)
        Analytics.getInstance().save()
    }

    /** Forgets the tokens, the server session (cookies) and any pending sign-in. */
    fun clearSession() {
        AuthStateStore.getInstance(App.context()).reset()
        AuthRepository.getInstance(App.context()).clearSession()
    }

    fun setDemoMode(demoMode: Boolean) {
        this.demoMode = demoMode
    }

    companion object {
        private val instance = LoginManager()

        fun getInstance(): LoginManager = instance
    }
}
