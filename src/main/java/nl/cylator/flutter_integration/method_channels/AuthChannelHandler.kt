/*
 * Serves the "auth" method channel, where onMethodCall dispatches Flutter calls to start a login,
 * fetch OAuth tokens, log out, or read and set demo mode. Token fetches run in a coroutine on the
 * IO dispatcher and switch to Main to reply. Activation is answered asynchronously.
 * triggerActivation stores the pending Result in activateResult and starts authorization. A
 * collector launched in init listens to the repository's authEvents and completes that stored
 * Result on Activated or Error, then clears it. Only one Result is held, so a second "activate"
 * before the first finishes replaces the earlier one, and that earlier one never gets a reply.
 */
package nl.cylator.flutter_integration.method_channels

import android.app.Activity
import app.appinfo.Analytics
import integration.LoginManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import net.openid.appauth.AuthorizationException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import nl.cylator.data.auth.AuthRepository2
import nl.cylator.data.auth.AuthRepository
import nl.cylator.data.auth.AuthStatus
import nl.cylator.data.auth.AuthorizationType

class AuthChannelHandler(private val authManager: AuthRepository2,
                         private val loginManager: LoginManager,
                         private val activationRepository: AuthRepository,
                         private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : MethodChannel.MethodCallHandler {
  /**
   * Job of the coroutine, launched in init, that collects authorization events.
   */
  private val activationEventsJob: Job

  /**
   * loginAs wins over app2app. loginAs=true gives Web whatever app2app is, loginAs=false with
   * app2app=true gives DigidApp2App, and both false gives Digid. The Result is not answered here
   * but later by the authEvents collector.
   */
  private fun triggerActivation(result: MethodChannel.Result, loginAs: Boolean, app2app: Boolean) {
    // Stored before authorization starts so the collector has a Result to answer when the
    // resulting event arrives.
    this.activateResult = result
    this.activationRepository.startAuthorization(if (loginAs) AuthorizationType.Web else if (app2app) AuthorizationType.DigidApp2App else AuthorizationType.Digid)
  }

  /**
   * With forceRefresh, dispose() is called on the repository before refreshAccessToken. Any
   * throwable is logged and returned as a channel error whose code is the message, or an empty
   * code when the message is null. Both replies switch to Main because Flutter results must be
   * sent on the platform thread.
   */
  private fun returnAccessToken(result: MethodChannel.Result, forceRefresh: Boolean): Job = CoroutineScope(ioDispatcher).launch {
    try {
      if (forceRefresh) {
        authManager.dispose()
      }

      val tokens = authManager.refreshAccessToken()

      withContext(Dispatchers.Main) { result.success(tokens) }
    } catch (error: Throwable) {
      AppLogger.error(error)

      withContext(Dispatchers.Main) { result.error(error.message ?: "", null, null) }
    }
  }

  /**
   * Clears the logged-in flag before clearing the session and replies null. Both steps run on the
   * calling thread.
   */
  private fun returnDeactivate(result: MethodChannel.Result) {
    try {
      loginManager.setLoggedIn(false)
      loginManager.clearSession()
      result.success(null)
    } catch (error: Throwable) {
      AppLogger.error(error)
      result.error(error.message ?: "", null, null)
    }
   }

  private fun returnIsDemoMode(result: MethodChannel.Result) {
    try {
      // Demo mode is reported as the analytics opt-out state, so this returns true whenever
      // analytics is opted out, whatever the cause.
      result.success(Analytics.isOptedOut())
    } catch (error: Throwable) {
      AppLogger.error(error)
      result.error(error.message ?: "", null, null)
    }
  }

  private fun returnSetDemoMode(result: MethodChannel.Result, isDemoMode: Boolean) {
    try {
      // Enabling opts out of analytics and sets demo mode on the LoginManager singleton. Disabling
      // only opts back in and does not call setDemoMode(false).
      if (isDemoMode) {
        Analytics.optOut()
        LoginManager.getInstance().setDemoMode(true)
      } else {
        Analytics.optIn()
      }
      result.success(true)
    } catch (error: Throwable) {
      AppLogger.error(error)
      result.error(error.message ?: "", null, null)
    }
  }

  /**
   * A missing boolean argument defaults to false, and unknown method names get notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "activate" -> {
        val isLoginAs = call.argument<Boolean>("loginAs") ?: false
        val isApp2App = call.argument<Boolean>("app2app") ?: false
        this.triggerActivation(result, isLoginAs, isApp2App)
      }
      "getOauthTokens" -> this.returnAccessToken(result, call.argument<Boolean>(
              "forceRefresh") ?: false)
      "deactivate" -> this.returnDeactivate(result)
      "isDemoMode" -> this.returnIsDemoMode(result)
      "setDemoMode" -> this.returnSetDemoMode(result, call.argument<Boolean>("isDemoMode") ?: false)
      else -> result.notImplemented()
    }
  }

  /**
   * Result of the latest "activate" call, or null when no activation is waiting for a reply.
   */
  private var activateResult: MethodChannel.Result? = null

  init {
    this.activationEventsJob = CoroutineScope(ioDispatcher).launch {
      // Each event is handled on Main, so activateResult is read and written on the same thread as
      // onMethodCall and the reply goes out on the platform thread.
      this@AuthChannelHandler.activationRepository.authEvents.collect { withContext<Unit>(Dispatchers.Main) {
        when (it) {
          AuthStatus.Activated -> {
            // If no activation is pending, the ?. call does nothing and the event is dropped.
            this@AuthChannelHandler.activateResult?.success(null)
            this@AuthChannelHandler.activateResult = null
          }
          is AuthStatus.Error -> {
            AppLogger.error(it.throwable)

            // && binds tighter than ||, so this holds for an AuthorizationException with the
            // network error code, or for any UnknownHostException or SocketTimeoutException. All
            // of these are reported with the code "networkError".
            if (it.throwable is AuthorizationException && it.throwable.code == AuthorizationException.GeneralErrors.NETWORK_ERROR.code || it.throwable is UnknownHostException || it.throwable is SocketTimeoutException) {
              this@AuthChannelHandler.activateResult?.error("networkError",
                      it.throwable.message, null)
            } else if (it.throwable is AuthorizationException) {
              // Other AuthorizationExceptions use the enum constant's name as the code, e.g. a
              // user-cancelled flow reports "authorizationCancelled".
              val error = AuthChannelErrorType.fromAuthorizationError(it.throwable)
              this@AuthChannelHandler.activateResult?.error(error.name, it.throwable.message, null)
            } else {
              this@AuthChannelHandler.activateResult?.error("otherError",
                      it.throwable.message, null)
            }
            // Cleared after any error so a later event cannot answer the same Result a second
            // time.
            this@AuthChannelHandler.activateResult = null

          }
          is AuthStatus.LaunchDigidFlow -> {
            // No result is reported for this status
          }
        }
      } }
    }
  }

  companion object {
    private const val channelName = "auth"

    /**
     * The repositories are built from the application context rather than the Activity itself.
     */
    fun registerWith(binaryMessenger: BinaryMessenger, activity: Activity) {
      MethodChannel(binaryMessenger, channelName)
              .setMethodCallHandler(AuthChannelHandler(AuthRepository2.create(activity.applicationContext), LoginManager.getInstance(),
                      AuthRepository.getInstance(activity.applicationContext)))
    }
  }
}
