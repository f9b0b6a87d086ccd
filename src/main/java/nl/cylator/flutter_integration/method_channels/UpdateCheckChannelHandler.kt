/*
 * Serves the "update_check" channel. It asks an UpdateChecker, with the Play Core
 * AppUpdateManager, whether an update exists, and opens the app's store page in a Custom Tab. The
 * store page is tried first with a market: URI, then with an https Play Store URL, and the call
 * fails with launchStoreAppPageFailed when no activity resolves either one. registerWith builds
 * the repository and update manager, with the activity as Context.
 */
package nl.cylator.flutter_integration.method_channels

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.cylator.data.updatecheck.UpdateChecker
import nl.cylator.data.updatecheck.UpdateCheckRepositoryImpl

/**
 * The constructor is internal and takes its collaborators as parameters, so they can be swapped in
 * code within the module; registerWith supplies the real ones.
 */
class UpdateCheckChannelHandler internal constructor(
    private val context: Context,
    private val updateCheckRepository: UpdateChecker,
    private val appUpdateManager: AppUpdateManager
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isUpdateAvailable" ->
                GlobalScope.launch(Dispatchers.Main) {
                    val updateAvailable = updateCheckRepository.handleUpdate(appUpdateManager)
                    result.success(updateAvailable)
                }
            "launchStoreAppPage" -> {
                val marketUri = Uri.parse("market://details?id=" + context.packageName)
                val playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                val customTabsIntent = CustomTabsIntent.Builder().build()
                when {
                    // Each check sets its URI on the Custom Tabs intent first. When nothing can
                    // handle either, the channel answers launchStoreAppPageFailed.
                    customTabsIntent.intent.setData(marketUri).resolveActivity(context.packageManager) != null -> {
                        customTabsIntent.launchUrl(context, marketUri)
                        result.success(null)
                    }
                    // setData replaces the market URI set by the first check, so this branch tests
                    // the https URL alone.
                    customTabsIntent.intent.setData(playStoreUri).resolveActivity(context.packageManager) != null -> {
                        customTabsIntent.launchUrl(context, playStoreUri)
                        result.success(null)
                    }
                    else -> result.error("launchStoreAppPageFailed", "Could not launch store app page", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        fun registerWith(binaryMessenger: BinaryMessenger, activity: Activity) {
            val channel = MethodChannel(binaryMessenger, "update_check")
            val repository = UpdateCheckRepositoryImpl()
            // Created per registration from the activity; the handler keeps this one instance.
            val appUpdateManager = AppUpdateManagerFactory.create(activity)
            channel.setMethodCallHandler(UpdateCheckChannelHandler(activity, repository, appUpdateManager))
        }
    }

}
