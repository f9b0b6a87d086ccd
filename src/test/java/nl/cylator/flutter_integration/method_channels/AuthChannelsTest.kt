/*
 * Runs the auth channel's logins, tokens, logout and demo mode through a launcher against
 * SignInBrowser, whose server answers the sign-in and token requests. The host field sets
 * host.onWait to signIn.answer(host), so the sign-in answers whatever the launcher opened while a
 * call waits, and it subscribes to auth/events before any test runs. Tests choose a path by
 * setting flags on signIn or its server (cancel, digidCancels, refuseTokens, tokenLifetimeSeconds)
 * or by stopping the server. @After tears the launcher down before it stops the server.
 */
package nl.cylator.flutter_integration.method_channels

import integration.LoginManager
import nl.cylator.FlutterHost
import nl.cylator.SignInBrowser
import nl.cylator.modules.camera.CameraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The sign-in (auth, auth/events) as Flutter calls it, through the launcher, against the sign-in stand-in.
 * The app's singletons (AuthRepository with its AppAuth service and event flow) live as long as the test
 * sandbox, and Robolectric keeps earlier tests' launchers: a sandbox of its own (instrumentedPackages
 * makes one) keeps other classes' launchers off them, and each test ends its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin.signin"])
class AuthChannelsTest {
    private val signIn = SignInBrowser()
    private val host = FlutterHost().also { host -> host.onWait = { signIn.answer(host) }; host.listen("auth/events") }

    @After
    fun stop() {
        // The launcher goes, and with it the sign-in's collector on the main thread (asLiveData lets go
        // 5 s after its last observer), so that no later test's sign-in waits for it.
        host.controller.pause().stop().destroy()
        host.idleFor(Duration.ofSeconds(6))
        // The server stops only after the launcher and its collector are gone.
        signIn.server.stop()
    }

    private fun token() = host.call("auth", "getOauthTokens").value

    @Test
    fun eachLoginKindActivatesWithStoredTokens() {
        // A loginAs login, a plain login and an app2app login each run as a separate activate;
        // each must finish with done set and no error.
        for (kind in listOf(mapOf("loginAs" to true), mapOf(), mapOf("app2app" to true))) {
            val reply = host.call("auth", "activate", kind)
            assertTrue("$kind: $reply", reply.done && reply.errorCode == null)
        }
        // opened holds the uris the sign-in was sent to, in the order of the three logins.
        val (web, digid, app) = signIn.opened
        // The loginAs login adds inloggenals=true and response_mode=query.
        assertEquals(listOf("true", "query"), listOf(web.getQueryParameter("inloggenals"), web.getQueryParameter("response_mode")))
        assertEquals(listOf(null, null), listOf(digid.getQueryParameter("inloggenals"), digid.getQueryParameter("app2app")))
        // The app2app login goes to a different path instead of adding a query parameter.
        assertEquals("/digid/digid-app", app.path)
        // Events arrive asynchronously, so the test waits for all three before comparing.
        host.idleUntil { host.events.size >= 3 }
        assertEquals(List(3) { "auth/events: activated" }, host.events)
        assertNotNull(token())
    }

    @Test
    fun aRebuiltLauncherDoesNotRepeatTheLastSignInStep() {
        host.call("auth", "activate")
        host.idleUntil { host.events.isNotEmpty() }
        host.controller.recreate()
        // After the rebuild, a second's wait still shows one event and no new started activity, so
        // the finished sign-in is not replayed.
        host.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("auth/events: activated"), host.events)
        assertNull(shadowOf(host.activity).nextStartedActivity)
    }

    @Test
    fun aCallThatOpensAnotherScreenWaitsForItAndLeavesItToTheCaller() {
        val reply = host.call("navigation", "navigateTo", hashMapOf("page" to "camera", "showTips" to "false"))
        // done is false: the call stays unanswered while the camera screen is open, and no sign-in
        // page was opened for it.
        assertFalse(reply.done)
        assertEquals(CameraActivity::class.java.name, shadowOf(host.activity).nextStartedActivity.component?.className)
        assertTrue(signIn.opened.isEmpty())
    }

    @Test
    fun tokensAreRefreshedWhenForcedOrExpired() {
        host.call("auth", "activate")
        val stored = token()
        // Without forceRefresh, the stored token comes back unchanged.
        assertEquals(stored, token())
        val forced = host.call("auth", "getOauthTokens", mapOf("forceRefresh" to true)).value
        // A forced refresh gives a new token, which then becomes the stored one.
        assertNotEquals(stored, forced)
        assertEquals(forced, token())
        signIn.server.tokenLifetimeSeconds = 30 // AppAuth counts a token expired a minute early
        val expiring = host.call("auth", "getOauthTokens", mapOf("forceRefresh" to true)).value
        // With a 30 s lifetime and a 60 s margin, the fresh token already counts as expired (30 −
        // 60 = −30 s), so the next plain call refreshes again and gives a different token.
        assertNotEquals(expiring, token())
    }

    @Test
    fun deactivateForgetsTheTokensAndDemoModeFollowsTheOptOut() {
        host.call("auth", "activate")
        assertEquals(true, host.call("logged_in_user", "setLoggedIn").value)
        // deactivate answers done, with a null value and no error.
        assertTrue(host.call("auth", "deactivate").let { it.done && it.value == null && it.errorCode == null })
        assertEquals("false", host.call("logged_in_user", "isLoggedIn").value)
        // The tokens are gone, so asking for them answers an error.
        assertNotNull(host.call("auth", "getOauthTokens").errorCode)

        assertEquals(true, host.call("auth", "setDemoMode", mapOf("isDemoMode" to true)).value)
        assertEquals(true, host.call("auth", "isDemoMode").value)
        // The demo flag is the same one the LoginManager singleton reports.
        assertTrue(LoginManager.getInstance().isDemoMode())
        host.call("auth", "setDemoMode", mapOf("isDemoMode" to false))
        assertEquals(false, host.call("auth", "isDemoMode").value)
    }

    @Test
    fun cancelledLoginsAnswerAuthorizationCancelled() {
        // cancel makes the browser cancel the plain login; digidCancels makes the server cancel
        // the app2app login.
        signIn.cancel = true
        assertEquals("authorizationCancelled", host.call("auth", "activate").errorCode)
        signIn.server.digidCancels = true
        assertEquals("authorizationCancelled", host.call("auth", "activate", mapOf("app2app" to true)).errorCode)
        // A cancelled login sends no activated event.
        assertEquals(emptyList<String>(), host.events)
    }

    @Test
    fun refusingOrUnreachableSignInServerAnswersErrors() {
        host.call("auth", "activate")
        signIn.server.refuseTokens = true
        // A refused refresh passes the server's error text through as errorCode, while activate
        // answers the general "otherError".
        assertEquals("grant not valid", host.call("auth", "getOauthTokens", mapOf("forceRefresh" to true)).errorCode)
        assertEquals("otherError", host.call("auth", "activate", mapOf("loginAs" to true)).errorCode)
        signIn.server.stop()
        // With the server down, activate answers networkError.
        assertEquals("networkError", host.call("auth", "activate").errorCode)
        // Only the first, successful activate sent an event.
        assertEquals(listOf("auth/events: activated"), host.events)
        // The server is started again before @After stops it.
        signIn.server.start()
    }
}
