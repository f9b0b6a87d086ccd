package nl.cylator.flutter_integration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import nl.cylator.app.App
import nl.cylator.data.auth.ActivationViewModel
import nl.cylator.data.auth.ActivationViewModelFactory
import nl.cylator.data.auth.AuthRepository
import nl.cylator.data.auth.AuthStatus
import nl.cylator.data.auth.AuthorizationType
import nl.cylator.data.entities.app2app.DigiDApp2AppResult
import nl.cylator.data.updatecheck.AppUpdateFlow
import nl.cylator.flutter_integration.method_channels.ActivatedEvent
import nl.cylator.flutter_integration.method_channels.MethodChannels
import nl.cylator.flutter_integration.oblanor_flutter.OblanorChannelHandler
import nl.cylator.flutter_integration.routes.Route
import java.lang.ref.WeakReference

/**
 * The launcher: hosts the Flutter UI and registers the native side's channels on its engine.
 */
class FlutterBridgeActivity : FlutterFragmentActivity() {
    private lateinit var activationViewModel: ActivationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ActivationViewModelFactory(AuthRepository.getInstance(applicationContext))
        activationViewModel = ViewModelProvider(this, factory)[ActivationViewModel::class.java]
        // A rebuilt launcher keeps the view model, whose live data hands it the last step again: that
        // one was handled by the launcher before.
        var handled = activationViewModel.activationLiveData.value != null
        activationViewModel.activationLiveData.observe(this) { if (handled) handled = false else onActivation(it) }
        running = WeakReference(this)
        AppUpdateFlow.attach(this)
        if (savedInstanceState == null) handleIntent(intent)
    }

    /** The sign-in's steps that need the activity: open the login, and tell Flutter it is done. */
    private fun onActivation(status: Any?) {
        when (status) {
            // The DigiD app answers with an intent to this activity (handleIntent); the browser
            // login answers through AppAuth's activity result.
            is AuthStatus.LaunchDigidFlow ->
                if (status.type == AuthorizationType.DigidApp2App) startActivity(status.intent)
                else startActivityForResult(status.intent, REQUEST_AUTHORIZATION)
            AuthStatus.Activated -> App.eventBus().post(ActivatedEvent())
        }
    }

    @Deprecated("AppAuth answers through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AUTHORIZATION && data != null) {
            activationViewModel.handleAuthorizationResponse(
                AuthorizationResponse.fromIntent(data),
                AuthorizationException.fromIntent(data)
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** GeneralMethodChannelHandler keeps the last launcher registered; one that is gone moves the running launcher's task. */
    override fun moveTaskToBack(nonRoot: Boolean): Boolean =
        running?.get()?.takeIf { it !== this }?.moveTaskToBack(nonRoot) ?: super.moveTaskToBack(nonRoot)

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor
        MethodChannels.registerWith(messenger, this)
        OblanorChannelHandler.registerWith(messenger, this)
        MethodChannels.registerGeneralEventChannel(messenger)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (DigiDApp2AppResult.isResultIntent(intent)) {
            DigiDApp2AppResult.fromIntent(intent)?.let { activationViewModel.handleDigidResult(it) }
        } else {
            App.routeManager().handleIntent(intent)
        }
    }

    companion object {
        private const val REQUEST_AUTHORIZATION = 4200
        private var running: WeakReference<FlutterBridgeActivity>? = null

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
