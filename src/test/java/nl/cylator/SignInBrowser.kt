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
 * plays the browser or the DigiD app for a login the launcher opened.
 */
class SignInBrowser {
    val server = SignInServer(47443).start()

    /** The login pages (browser) and DigiD app requests opened, in order. */
    val opened = mutableListOf<Uri>()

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

    fun answer(host: FlutterHost) {
        val launcher = shadowOf(host.activity)
        val started = launcher.nextStartedActivity ?: return
        if (started.component?.className != AuthorizationManagementActivity::class.java.name) {
            // the DigiD app: it answers with a link back into the app
            opened.add(started.data!!)
            host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(server.follow(started.dataString!!))))
            return
        }
        val login = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).setup()
        val page = shadowOf(login.get()).nextStartedActivity.data!!.also { opened.add(it) }
        if (!cancel) {
            // the redirect reaches AppAuth's RedirectUriReceiverActivity, which hands it on like this
            login.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(login.get(), Uri.parse(server.follow(page.toString()))))
        }
        login.pause().resume()
        launcher.receiveResult(started, shadowOf(login.get()).resultCode, shadowOf(login.get()).resultIntent)
    }
}
