package nl.cylator

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.signin.SignInServer

/**
 * The sign-in's outside parts for the tests and the console: starts the sign-in stand-in (the port of
 * tenant_authority) and installs a browser for AppAuth (before the launcher, which picks it); [answer]
 * plays the browser or the DigiD app for a login the launcher opened, and for no other screen.
 */
class SignInBrowser {
    val server = SignInServer(47443).start()

    /** The login pages (browser) and DigiD app requests opened, in order. */
    val opened = mutableListOf<Uri>()

    /** Where the DigiD app's requests go (tenant_digid_base_url). */
    private val digid = RuntimeEnvironment.getApplication().getString(nl.cylator.R.string.tenant_digid_base_url)

    /** The user closes the browser's login page instead of logging in. */
    var cancel = false

    init {
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = browser.packageName
                signatures = arrayOf(Signature("01"))
                applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            })
        }
    }

    /** False when the launcher opened another screen than the sign-in's: that one is left to the caller. */
    fun answer(host: FlutterHost): Boolean {
        val launcher = shadowOf(host.activity)
        val started = launcher.peekNextStartedActivity() ?: return true
        val browser = started.component?.className == AuthorizationManagementActivity::class.java.name
        if (!browser && started.dataString?.startsWith(digid) != true) return false
        launcher.nextStartedActivity
        if (!browser) {
            // the DigiD app: it answers with a link back into the app
            opened.add(started.data!!)
            host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(server.follow(started.dataString!!))))
            return true
        }
        val login = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).setup()
        val page = shadowOf(login.get()).nextStartedActivity.data!!.also { opened.add(it) }
        if (!cancel) {
            // the redirect reaches AppAuth's RedirectUriReceiverActivity, which hands it on like this
            login.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(login.get(), Uri.parse(server.follow(page.toString()))))
        }
        login.pause().resume()
        launcher.receiveResult(started, shadowOf(login.get()).resultCode, shadowOf(login.get()).resultIntent)
        return true
    }
}
