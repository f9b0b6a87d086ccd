/*
 * Drives the launcher's first method channels as Flutter would call them, through a FlutterHost,
 * and checks both the replies and the Android state they change. host.call answers a reply whose
 * value, errorCode or notImplemented flag is asserted. host.listen subscribes to an event channel
 * whose messages collect in host.events as "channel: event". host.idleFor advances the looper
 * clock, which the session timer depends on. The shared-file tests build a second host from an
 * ACTION_SEND intent and check that the share is reported once per launcher, also across a
 * rebuild.
 */
package nl.cylator.flutter_integration

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import prefs.LanguagePrefs
import org.robolectric.RuntimeEnvironment
import appinfo.Settings
import nl.cylator.FlutterHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Locale

/** The first channels, each called as Flutter calls it, through the launcher's registration. */
@RunWith(RobolectricTestRunner::class)
class StartChannelsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets a host of
     * its own.
     */
    private val host = FlutterHost()

    @Test
    fun environmentIsStoredWithAnUppercaseFirstLetter() {
        // The value is sent in lower case, yet both getEnvironment and a new Settings read back
        // "Test": the first letter is raised when it is stored, and Settings reads the same stored
        // value.
        assertEquals(true, host.call("environment", "setEnvironment", mapOf("environment" to "test")).value)
        assertEquals("Test", host.call("environment", "getEnvironment").value)
        assertEquals("Test", Settings().getEnvironment())
    }

    @Test
    fun setEnvironmentWithoutArgumentAnswersAnErrorAndKeepsTheEnvironment() {
        host.call("environment", "setEnvironment", mapOf("environment" to "acceptance"))
        // An empty argument map answers errorCode "error"; the next check shows that the earlier
        // "acceptance" survives, as "Acceptance".
        val reply = host.call("environment", "setEnvironment", emptyMap<String, Any>())
        assertEquals("error", reply.errorCode)
        assertEquals("Acceptance", host.call("environment", "getEnvironment").value)
    }

    @Test
    fun localeAndThemeModeAreApplied() {
        assertEquals(true, host.call("locale", "setLocale", mapOf("locale" to "nl")).value)
        assertEquals("nl", LanguagePrefs().getLanguage())
        // The "dark" string is expected to land on the process-wide AppCompatDelegate night mode
        // as MODE_NIGHT_YES.
        assertEquals(true, host.call("theme_mode", "setThemeMode", mapOf("themeMode" to "dark")).value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun timerWarnsBeforeLogoutAndIsResetFromTheSessionAlert() {
        // Both event channels are listened to before the timer starts, so that sessionAlert and
        // logoutByTimer are recorded in host.events.
        assertTrue(host.listen("general/events"))
        assertTrue(host.listen("auth/events"))
        assertEquals(true, host.call("timer", "setTimeoutDuration", mapOf("duration" to 120)).value)
        assertEquals(120, host.call("timer", "getTimeoutDuration").value)
        assertEquals(true, host.call("logged_in_user", "setLoggedIn").value)
        // isLoggedIn answers the strings "true" or "false", not booleans.
        assertEquals("true", host.call("logged_in_user", "isLoggedIn").value)

        // With a 120 s timeout, the alert is expected within the first 61 s, well before logout.
        host.idleFor(Duration.ofSeconds(61))
        assertEquals(listOf("general/events: sessionAlert"), host.events)
        // The reset restarts the countdown, so 59 s later there is still only the first alert.
        assertEquals(true, host.call("timer", "resetTimerFromSessionAlert").value)
        host.idleFor(Duration.ofSeconds(59))
        assertEquals(1, host.events.size)

        // After the reset, 59 + 62 = 121 s have passed, beyond the full 120 s, so a second alert
        // and then logoutByTimer arrive; drop(1) skips the first alert.
        host.idleFor(Duration.ofSeconds(62))
        assertEquals(listOf("general/events: sessionAlert", "auth/events: logoutByTimer"), host.events.drop(1))
        assertEquals("false", host.call("logged_in_user", "isLoggedIn").value)
    }

    @Test
    fun proxySettingComesFromTheJvmProperties() {
        // With neither JVM property set, the reply is an empty string rather than null.
        assertEquals("", host.call("proxy", "getProxySetting").value)
        System.setProperty("http.proxyHost", "proxy.local")
        System.setProperty("http.proxyPort", "8080")
        // The reply joins the two properties as "host:port"; the finally block clears them so
        // later tests in the same JVM see no proxy.
        try {
            assertEquals("proxy.local:8080", host.call("proxy", "getProxySetting").value)
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }

    @Test
    fun generalMethodsInitAnswersNoneAndMoveToBackgroundMovesTheRunningLauncher() {
        assertEquals("none", host.call("general/methods", "init").value)
        host.controller.recreate() // a launcher still rebuilt (a change it does not handle itself)
        // moveToBackground must act on the launcher that runs after recreate, the one
        // host.activity is checked on below.
        assertEquals(true, host.call("general/methods", "moveToBackground").value)
        assertTrue(shadowOf(host.activity).isTaskMovedToBack)
        // On general/methods an unknown method still answers "none", whereas the environment
        // channel answers notImplemented.
        assertTrue(host.call("general/methods", "unknown").value == "none")
        assertTrue(host.call("environment", "unknown").notImplemented)
    }

    @Test
    fun aTurnAThemeChangeAndTheDigidReturnLinkReachTheRunningLauncher() {
        val launcher = host.activity
        // A turn, night mode and a locale change arrive in one configuration change; assertSame
        // then shows that the launcher handled them itself instead of being rebuilt.
        host.controller.configurationChange(Configuration(launcher.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
            setLocale(Locale("nl"))
        })
        assertSame(launcher, host.activity)
        // The app-to-app return link must resolve to the launcher class, with singleTask, so it
        // comes back into the running task instead of opening a second launcher.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/app2app/authenticate?app-app=x"))
        val target = launcher.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(launcher.componentName.className, target.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
    }

    @Test
    fun sharedFileMakesInitAnswerFileSharedAndIsHandedOverOnce() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "claim.pdf").apply { writeText("%PDF-1.4") }
        val shared = Intent(context, FlutterBridgeActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        // This host starts its launcher with the ACTION_SEND intent, as if another app had shared
        // the PDF.
        val sharing = FlutterHost(shared)
        // The first init reports the share and the second answers "none", so the share is handed
        // out once.
        assertEquals("fileShared", sharing.call("general/methods", "init").value)
        assertEquals("none", sharing.call("general/methods", "init").value)
        // getSharedData gives the path once and then null.
        assertEquals(file.path, sharing.call("declareren_shared_file", "getSharedData").value)
        assertEquals(null, sharing.call("declareren_shared_file", "getSharedData").value)
    }

    @Test
    fun aRebuiltLauncherDoesNotShareItsFileAgain() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "claim.pdf").apply { writeText("%PDF-1.4") }
        val sharing = FlutterHost(Intent(context, FlutterBridgeActivity::class.java).setAction(Intent.ACTION_SEND)
            .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)))
        assertEquals("fileShared", sharing.call("general/methods", "init").value)
        // recreate keeps the same launching intent, yet init still answers "none": the handled
        // share is not reported again after the rebuild.
        sharing.controller.recreate()
        assertEquals("none", sharing.call("general/methods", "init").value)
    }
}
