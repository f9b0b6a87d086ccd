package nl.cylator.flutter_integration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import nl.cylator.app.App
import nl.cylator.data.updatecheck.AppUpdateFlow
import nl.cylator.flutter_integration.method_channels.MethodChannels
import nl.cylator.flutter_integration.routes.Route

/**
 * The launcher: hosts the Flutter UI and registers the native side's channels on its engine.
 */
class FlutterBridgeActivity : FlutterFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUpdateFlow.attach(this)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor
        MethodChannels.registerWith(messenger, this)
        MethodChannels.registerGeneralEventChannel(messenger)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent != null) App.routeManager().handleIntent(intent)
    }

    companion object {
        /** The Flutter embedding reads the initial route from this extra. */
        const val EXTRA_ROUTE = "route"

        fun openRoute(route: Route, activity: Activity) {
            activity.startActivity(
                Intent(activity, FlutterBridgeActivity::class.java)
                    .putExtra(EXTRA_ROUTE, route.routeString)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
