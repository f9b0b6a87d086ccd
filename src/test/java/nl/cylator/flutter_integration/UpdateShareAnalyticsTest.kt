/*
 * Checks the launcher's update check against the Play Core FakeAppUpdateManager and an
 * UpdatePriorityApiServer for the update advice, then the FCM token, outgoing sharing, incoming
 * shared files and screen tracking. The api field starts the server and puts its url into the
 * system property named by DependencyInjectionContainer.UPDATE_API_URL before any host is built;
 * @After stops the server. The update tests set the version Play offers and the advice the server
 * gives, start a launcher with launch, and read the fake's dialog and flow flags. Sharing tests
 * read the started activities from Robolectric shadows, and the analytics test reads logged lines.
 */
package nl.cylator.flutter_integration

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import di.DependencyInjectionContainer
import hosts.UpdatePriorityApiServer
import nl.cylator.FlutterHost
import nl.cylator.app.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The update check and advice, the FCM token, sharing, shared files and screen tracking, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class UpdateShareAnalyticsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is a field initialiser, so the property is set before any test body builds a host.
     */
    private val api = UpdatePriorityApiServer(0).also { System.setProperty(DependencyInjectionContainer.UPDATE_API_URL, it.url()) }
    /**
     * This is a getter, so each read asks the factory again; the cast fails unless the factory
     * hands out a FakeAppUpdateManager.
     */
    private val play get() = AppUpdateManagerFactory.create(context) as FakeAppUpdateManager

    @After
    fun stop() = api.stop()

    /** Starts the launcher and waits until its update check has asked the API, or [shown] holds, or for a moment when not [asks]. */
    private fun launch(asks: Boolean, shown: () -> Boolean = { false }): FlutterHost {
        // The last body is compared by identity below, so a new request counts even when its text
        // equals the previous one.
        val requestBefore = api.lastRequestBody()
        return FlutterHost().apply {
            // When a request is expected, it waits until the server has received a new body or
            // until shown already holds.
            if (asks) idleUntil { shown() || api.lastRequestBody() !== requestBefore }
            // It then waits up to 300 ms for shown. With the default condition this never holds,
            // so it only gives the update flow a moment to start, or, when asks is false, a moment
            // in which it should not ask.
            idleUntil(Duration.ofMillis(300)) { shown() }
        }
    }

    @Test
    fun isUpdateAvailableAsksThePlayStore() {
        val host = FlutterHost()
        // The fake offers no update yet; setUpdateAvailable(2) then offers available version code
        // 2.
        assertEquals(false, host.call("update_check", "isUpdateAvailable").value)
        play.setUpdateAvailable(2)
        assertEquals(true, host.call("update_check", "isUpdateAvailable").value)
    }

    @Test
    fun launchStoreAppPageOpensTheStoreAppElseTheWebPageElseAnswersAnError() {
        val host = FlutterHost()
        // With no app able to view either store link, the call answers launchStoreAppPageFailed.
        assertEquals("launchStoreAppPageFailed", host.call("update_check", "launchStoreAppPage").errorCode)
        installViewer("com.browser", "https")
        // Once an https viewer exists, the store web page opens, and a null errorCode marks
        // success.
        assertNull(host.call("update_check", "launchStoreAppPage").errorCode)
        assertEquals("https://play.google.com/store/apps/details?id=nl.cylator", shadowOf(host.activity).nextStartedActivity.dataString)
        installViewer("com.android.vending", "market")
        host.call("update_check", "launchStoreAppPage")
        assertEquals("market://details?id=nl.cylator", shadowOf(host.activity).nextStartedActivity.dataString)
    }

    private fun installViewer(pkg: String, scheme: String) {
        val component = ComponentName(pkg, "$pkg.View")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                // An implicit startActivity only resolves activities whose filter carries
                // CATEGORY_DEFAULT, so the filter needs it next to the scheme.
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme)
            })
        }
    }

    @Test
    fun noAdviceIsAskedWithoutAPlayUpdateAndNietNodigStartsNoFlow() {
        launch(asks = false)
        // Without a Play update the advice API is never asked, so no request body was recorded.
        assertNull(api.lastRequestBody())
        play.setUpdateAvailable(2)
        launch(asks = true)
        // The advice request carries the platform and the app version as JSON.
        assertEquals("""{"Platform":"Android","AppVersie":"1.0.0"}""", api.lastRequestBody())
        // With no advice set on the server, neither the flexible confirmation dialog nor the
        // immediate flow appears.
        assertFalse(play.isConfirmationDialogVisible || play.isImmediateFlowVisible)
    }

    @Test
    fun optioneelStartsTheFlexibleFlowOnceIn31Days() {
        api.setAdvice("Optioneel")
        play.setUpdateAvailable(2)
        val settings = context.getSharedPreferences("APP_UPDATE_SETTINGS", 0)
        // The flexible flow was last shown 32 days ago, past the 31-day limit, so it may show
        // again.
        settings.edit().putLong("OPTIONAL_UPDATE_LAST_SHOWN", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(32)).commit()
        launch(asks = true) { play.isConfirmationDialogVisible }
        assertTrue(play.isConfirmationDialogVisible)
        // Showing the dialog writes the current time back, which is checked to lie within the last
        // minute.
        assertTrue(System.currentTimeMillis() - settings.getLong("OPTIONAL_UPDATE_LAST_SHOWN", 0) < 60_000)
        play.userRejectsUpdate()
        // After the rejection, this launch falls inside the 31 days just recorded, so no dialog or
        // flow appears.
        launch(asks = true)
        assertFalse(play.isConfirmationDialogVisible || play.isImmediateFlowVisible)
    }

    @Test
    fun aDownloadedFlexibleUpdateIsInstalled() {
        api.setAdvice("Optioneel")
        play.setUpdateAvailable(2)
        val host = launch(asks = true) { play.isConfirmationDialogVisible }
        // The fake walks through accept, download start and download complete; the install splash
        // then shows only once the app asks the fake to complete the update.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        assertTrue(host.idleUntil { play.isInstallSplashScreenVisible })
    }

    @Test
    fun verplichtStartsTheImmediateFlow() {
        api.setAdvice("Verplicht")
        play.setUpdateAvailable(2)
        // The "Verplicht" advice starts the immediate flow instead of the flexible dialog.
        launch(asks = true) { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
    }

    @Test
    fun fcmTokenIsHandedOver() {
        val token = FlutterHost().call("fcm_token", "getToken").value as String
        assertTrue(token.isNotEmpty())
    }

    @Test
    fun shareFileSendsTheFileThroughTheFileProviderAndRefusesAMissingFile() {
        val host = FlutterHost()
        val file = File(context.cacheDir, "claim.pdf").apply { writeText("%PDF-1.4") }
        // The share goes out as a chooser, whose EXTRA_INTENT holds the actual ACTION_SEND.
        assertNull(host.call("share", "shareFile", hashMapOf("title" to "Share", "path" to file.path)).errorCode)
        val send = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        assertEquals(Uri.parse("content://nl.cylator.fileprovider/cache/claim.pdf"), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // A path that does not exist answers "Sharing failed." and starts no activity.
        val missing = host.call("share", "shareFile", hashMapOf("title" to "Share", "path" to File(context.cacheDir, "gone.pdf").path))
        assertEquals("Sharing failed.", missing.errorCode)
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun aFileSharedByAnotherAppIsCopiedIntoTheCache() {
        val uri = Uri.parse("content://other.app.files/shared/bill.jpg")
        // The shadow resolver serves these bytes for the other app's content uri.
        shadowOf(context.contentResolver).registerInputStream(uri, "jpeg".byteInputStream())
        val host = FlutterHost(Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri))
        val path = host.call("declareren_shared_file", "getSharedData").value as String
        // The copy lands in the cache under the uri's last segment, and the copy's path is what
        // Flutter receives.
        assertEquals(File(context.cacheDir, "bill.jpg").path, path)
        assertEquals("jpeg", File(path).readText())
    }

    @Test
    fun screensAreNotTrackedInDemoMode() {
        val host = FlutterHost()
        // Reads what was logged under the FirebaseAnalytics tag; each entry counts as one tracked
        // screen.
        fun tracked() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertEquals(true, host.call("auth", "setDemoMode", mapOf("isDemoMode" to true)).value)
        // Tracked while demo mode is on, so "Camera" must not appear in the log.
        App.analytics().trackScreen("Camera")
        assertEquals(true, host.call("auth", "isDemoMode").value)
        assertEquals(true, host.call("auth", "setDemoMode", mapOf("isDemoMode" to false)).value)
        App.analytics().trackScreen("Crop")
        // Only the "Crop" screen, tracked after demo mode was switched off, shows up, as a
        // screen_view.
        assertEquals(1, tracked().size)
        assertTrue(tracked()[0], tracked()[0].startsWith("screen_view") && "screen_name=Crop" in tracked()[0])
    }
}
