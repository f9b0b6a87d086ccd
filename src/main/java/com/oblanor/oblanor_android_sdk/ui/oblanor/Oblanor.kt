/*
 * Hosts the SDK entry points that an app calls to set up forms, trigger events and attach
 * metadata. The companion's initialise overloads set up dependency injection and put the
 * deployment key into a shared MutableStateFlow. Each instance wraps one host activity and, from
 * its constructor, starts a deployment-polling loop in that host's lifecycleScope. The event
 * overloads cancel any earlier collection and start ShowEventLogic in the same scope, passing this
 * instance so that showFormFragment or showWebViewForm can be reached. The jobs live in the
 * companion, so they are shared by every instance in the process, and nearly every failure is
 * caught and logged rather than thrown to the caller.
 */
package com.oblanor.oblanor_android_sdk.ui.oblanor

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.oblanor.oblanor_android_sdk.core.dialog.BottomDialogFragmentLauncher
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.core.ex.onViewDraw
import com.oblanor.oblanor_android_sdk.core.exceptions.NoActivitySuppliedException
import com.oblanor.oblanor_android_sdk.core.log.LoggingBridge
import com.oblanor.oblanor_android_sdk.domain.constants.DomainConstants
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.di.InitializeDIUseCase
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetRulesDeploymentOnTimeInterval
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.domain.usecases.showeventlogic.ShowEventLogic
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each instance holds one host, stored in fragmentActivity or appCompatActivity, and every UI call
 * is routed through that host's window and lifecycleScope.
 */
class Oblanor : Activity {

    internal val bottomDialogFragmentLauncher: BottomDialogFragmentLauncher = BottomDialogFragmentLauncher()
    /**
     * Set to true by doRefresh(); nothing in this class sets it back to false.
     */
    internal var doRefresh: Boolean = false
    internal var isFormOpen: Boolean = false
    // Event handling is only available when the check passes; otherwise events fail with NoActivitySuppliedException
    internal val showEventLogic: ShowEventLogic? = if (AuthorizationHelper.isAuthorized()) {
        ShowEventLogic()
    } else {
        null
    }
    /**
     * Fixed to the default constant when the instance is built and declared val, so one instance
     * cannot change it.
     */
    internal val refreshInterval: Int = DomainConstants.DEFAULT_REFRESH_INTERVAL
    /**
     * Only the event overload that takes a listener sets this to true; the plain overload leaves
     * the value as it was.
     */
    internal var isFormRequested: Boolean = false
    /**
     * Cleared at the start of every event call, so each new event begins as not launched.
     */
    internal var isLaunched: Boolean = false
    /**
     * Starts as the device locale's language code, for example "en", until setLanguage replaces
     * it.
     */
    internal var language: String = Locale.getDefault().language
    /**
     * Each secondary constructor sets one of these two fields. With the no-argument constructor
     * both stay null, so event and show calls end in a NoActivitySuppliedException that is logged.
     */
    private var fragmentActivity: FragmentActivity? = null
    private var appCompatActivity: CompatActivity? = null

    constructor()
    /**
     * The host is stored before initGetDeploymentInterval runs because that method reads the field
     * to choose a lifecycleScope. In the other order both fields would be null and only an error
     * would be logged.
     */
    constructor(fragmentActivity: FragmentActivity) : this() {
        try {
            this.fragmentActivity = fragmentActivity
            initGetDeploymentInterval()
            logging("Oblanor.kt", "Oblanor SDK has been constructed from a FragmentActivity, initialising get deployment interval...")
        } catch (e: Exception) {
            Log.d("Oblanor.kt", "Error occurred during the construction of Oblanor.kt (with FragmentActivity), check following stacktrace.")
            e.printStackTrace()
        }
    }

    /**
     * Same sequence as the FragmentActivity constructor: store the host first, then start the
     * polling loop inside its lifecycleScope.
     */
    constructor(activity: CompatActivity) : this() {
        try {
            appCompatActivity = activity
            initGetDeploymentInterval()
            logging("Oblanor.kt", "Oblanor SDK has been constructed from an Activity, initialising get deployment interval...")
        } catch (e: Exception) {
            Log.d("Oblanor.kt", "Error occurred during the construction of Oblanor.kt (with AppCompatActivity), check following stacktrace.")
            e.printStackTrace()
        }
    }


    /**
     * State here belongs to the class, not to an instance. An event on a second Oblanor therefore
     * cancels the first one's collection, and all instances read the same deploymentKey.
     */
    companion object {
        internal var collectingJob: Job? = null
        internal var collectFormStateJob: Job? = null
        private var getDataLooperJob: Job? = null
        private var onErrorListenerJob: Job? = null

        private val initializeDIUseCase: InitializeDIUseCase = InitializeDIUseCase()

        internal val getRulesDeploymentOnTimeInterval: GetRulesDeploymentOnTimeInterval = GetRulesDeploymentOnTimeInterval()
        /**
         * Holds null until initialise or modifyDeploymentKey sets it. As a StateFlow it keeps only
         * the latest key.
         */
        internal var deploymentKey:MutableStateFlow<String?>  = MutableStateFlow(null)
        internal var main: MainCoroutineDispatcher = Dispatchers.Main
        /**
         * SupervisorJob keeps one failing child, such as an error-listener collector, from
         * cancelling the scope's other children. The work runs on the Default dispatcher, not on
         * the main thread.
         */
        internal var coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        @JvmStatic
        @JvmOverloads
        fun initialise(activity: ComponentActivity, deploymentKey: String, activateLogging: Boolean = false) {
            try {
                initializeDIUseCase(activity.application)
                if (activateLogging) {
                    LoggingBridge.INSTANCE.activateLogging()
                }
                // The qualifier is needed because the parameter deploymentKey shadows the
                // companion property of the same name.
                Companion.deploymentKey.value = deploymentKey
                logging("Oblanor.kt", "Oblanor SDK has been initialised with the deployment key: $deploymentKey")
            } catch (e: Exception) {
                logging("Oblanor.kt", "Fatal error during initialisation.")
                e.printStackTrace()
            }
        }
        @JvmStatic
        @JvmOverloads
        fun initialise(activity: FragmentActivity, deploymentKey: String, activateLogging: Boolean = false) {
            try {
                initializeDIUseCase(activity.application)
                if (activateLogging) {
                    LoggingBridge.INSTANCE.activateLogging()
                }
                Companion.deploymentKey.value = deploymentKey
                logging("Oblanor.kt", "Oblanor SDK has been initialised with the deployment key: $deploymentKey")
            } catch (e: Exception) {
                logging("Oblanor.kt", "Fatal error during initialisation.")
                e.printStackTrace()
            }
        }

        @JvmStatic
        @JvmOverloads
        fun initialise(activity: CompatActivity, deploymentKey: String, activateLogging: Boolean = false) {
            try {
                initializeDIUseCase(activity)
                if (activateLogging) {
                    LoggingBridge.INSTANCE.activateLogging()
                }
                Companion.deploymentKey.value = deploymentKey
                logging("Oblanor.kt", "Oblanor SDK has been initialised with the deployment key: $deploymentKey")
            } catch (e: Exception) {
                logging("Oblanor.kt", "Fatal error during initialisation.")
                e.printStackTrace()
            }
        }
        @JvmOverloads
        fun initialiseFromFlutter(application: Application, deploymentKey: String, pluginVersion: String, activateLogging: Boolean = false) {
            try {
                initializeDIUseCase(application)
                if (activateLogging) {
                    LoggingBridge.INSTANCE.activateLogging()
                }
                Companion.deploymentKey.value = deploymentKey
                FormMetaDataBridge.setFlutterPluginVersion(pluginVersion)
                logging("Oblanor.kt", "Oblanor SDK has been initialised from Flutter with the deployment key: $deploymentKey")
            } catch (e: Exception) {
                logging("Oblanor.kt", "Fatal error during Flutter initialisation.")
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getSDKVersion(): String {
            return "1.0.27"
        }
    }

    /**
     * Passes onWebView as false and collects without a form-state listener.
     */
    fun event(eventName: String) {
        event(eventName, false)
    }

    fun event(eventName: String, formStateListener: (Any?) -> Unit) {
        event(eventName, false, formStateListener)
    }

    /**
     * Cancels the shared collectingJob and collectFormStateJob first, so only one event collection
     * runs at a time. The new job lives in the host's lifecycleScope and stops when the host is
     * destroyed. appCompatActivity is tried before fragmentActivity. If neither is set,
     * NoActivitySuppliedException is thrown, and the outer catch logs it, so the caller never sees
     * it.
     */
    fun event(eventName: String, onWebView: Boolean = false, formStateListener: (Any?) -> Unit) {
        try {
            logging("Oblanor.kt", "Triggering event: $eventName...")
            isLaunched = false
            isFormRequested = true
            if (showEventLogic != null) {
                collectingJob?.cancel()
                collectFormStateJob?.cancel()

                // launch returns a non-null Job, so the elvis branch runs only when
                // appCompatActivity is null, never after a launch.
                appCompatActivity?.let { compatActivity ->
                    collectingJob = compatActivity.lifecycleScope.launch {
                        showEventLogic.collectEventWithListener(compatActivity, formStateListener, this@Oblanor, eventName, onWebView)
                    }
                } ?: run {
                    if (showEventLogic != null) {
                        fragmentActivity?.let { compatActivity ->
                            collectingJob = compatActivity.lifecycleScope.launch {
                                showEventLogic.collectEventWithListenerFragment(compatActivity, formStateListener, this@Oblanor, eventName, onWebView)
                            }
                        } ?: run {
                            collectingJob?.cancel()
                            throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
                        }
                    } else {
                        throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
                    }
                }
            } else {
                throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
            }
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during trigger of event $eventName")
            e.printStackTrace()
        }
    }


    /**
     * Metadata is stored in FormMetaDataBridge, not on this instance, so its lifetime does not
     * depend on this Oblanor object.
     */
    fun data(key: String, value: String) {
        try {
            FormMetaDataBridge.setMetaData(key, value)
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during setting metadata function.")
            e.printStackTrace()
        }
    }
    /**
     * Removes a single key; the no-argument overload below clears every key.
     */
    fun removeData(key: String) {
        try {
            FormMetaDataBridge.removeData(key)
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during removing key metadata function for $key.")
            e.printStackTrace()
        }
    }

    fun removeData() {
        try {
            FormMetaDataBridge.removeAllData()
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during removing all metadata function.")
            e.printStackTrace()
        }
    }

    /**
     * Works like the listener overload: it cancels the earlier jobs, prefers appCompatActivity and
     * logs the missing-host exception. The difference is that it does not touch isFormRequested.
     */
    fun event(eventName: String, onWebView: Boolean = false) {
        try {
            logging("Oblanor.kt", "Triggering event: $eventName...")
            isLaunched = false
            if (showEventLogic != null) {
                collectingJob?.cancel()
                collectFormStateJob?.cancel()
                appCompatActivity?.let { compatActivity ->
                    collectingJob = compatActivity.lifecycleScope.launch {
                        showEventLogic.collectEvent(compatActivity, eventName, this@Oblanor, onWebView)
                    }
                } ?: run {
                    fragmentActivity?.let { compatActivity ->
                        collectingJob = compatActivity.lifecycleScope.launch {
                            showEventLogic?.collectEventFragment(compatActivity, eventName, this@Oblanor, onWebView)
                        }
                    } ?: run {
                        collectingJob?.cancel()
                        throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
                    }
                }
            } else {
                throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
            }
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during trigger of event $eventName")
            e.printStackTrace()
        }
    }



    /**
     * Starts at most one loop: the fragment assignment ends in ?: getDataLooperJob, so the job
     * started for appCompatActivity is kept when fragmentActivity is null. The method never
     * cancels an existing loop itself, which is why doRefresh and modifyDeploymentKey cancel
     * getDataLooperJob before calling it.
     */
    private fun initGetDeploymentInterval(onWebView: Boolean = false) {
        try {
            // Get deployment on interval
            getDataLooperJob = appCompatActivity?.lifecycleScope?.launch() {
                // Each launch happens only when its host is non-null, so the !! here reads a field
                // that was just checked.
                getRulesDeploymentOnTimeInterval.initGetDeploymentIntervalLoop(appCompatActivity!!, this@Oblanor, onWebView)
            }
            getDataLooperJob = fragmentActivity?.lifecycleScope?.launch() {
                getRulesDeploymentOnTimeInterval.initGetDeploymentIntervalLoopFragment(fragmentActivity!!, this@Oblanor, onWebView)
            } ?: getDataLooperJob
            // The check comes after the launches, and the exception is caught inside this method.
            // A missing host is therefore logged here and never reaches the constructor's catch.
            if (appCompatActivity == null && fragmentActivity == null) {
                throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
            }
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during getting the deployment on interval.")
            e.printStackTrace()
        }
    }

    /**
     * Waits for the host window to be drawn through onViewDraw, then posts the form on the main
     * dispatcher. The value from the draw callback is passed on, and each call creates a new
     * PostMetrics.
     */
    internal fun showFormFragment(eventName: String, formKey: String, formData: List<FormNomenclatureStandardization.FormDataStructure>, theme: Theme, formParameters: FormNomenclatureStandardization.FormParameters?) {
        try {
            appCompatActivity?.let { compatActivity ->
                val postMetrics = PostMetrics()
                compatActivity.window.onViewDraw {
                    // A fresh scope on main is used here, so this launch is not cancelled when
                    // collectingJob is cancelled or when the host's lifecycle ends.
                    CoroutineScope(main).launch {
                        bottomDialogFragmentLauncher.postFormFragment(this@Oblanor, formKey, eventName, it, formData, theme, formParameters, compatActivity, postMetrics)
                    }
                }
            }
            fragmentActivity?.let { compatActivity ->
                val postMetrics = PostMetrics()
                compatActivity.window.onViewDraw {
                    CoroutineScope(main).launch {
                        bottomDialogFragmentLauncher.postFormFragmentFromFragment(this@Oblanor, formKey, eventName, it, formData, theme, formParameters, compatActivity, postMetrics)
                    }
                }
            }
            if (appCompatActivity == null && fragmentActivity == null) {
                collectingJob?.cancel()
                throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
            }
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during show form event function.")
            e.printStackTrace()
        }
    }

    /**
     * Follows the same host routing as showFormFragment, but calls the launcher straight inside
     * the draw callback without a coroutine.
     */
    internal fun showWebViewForm(eventName: String, formKey: String) {
        try {
            appCompatActivity?.let { compatActivity ->
                compatActivity.window.onViewDraw {
                    bottomDialogFragmentLauncher.showWebViewFormActivity(formKey, eventName, this@Oblanor, compatActivity)
                }
            }
            fragmentActivity?.let { compatActivity ->
                compatActivity.window.onViewDraw {
                    bottomDialogFragmentLauncher.showWebViewFormFragment(formKey, eventName, this@Oblanor, compatActivity)
                }
            }
            if (appCompatActivity == null && fragmentActivity == null) {
                collectingJob?.cancel()
                throw NoActivitySuppliedException("No Activity or FragmentActivity has been provided. Please initialise Oblanor(Activity or FragmentActivity).")
            }
        } catch (e: Exception) {
            logging("Oblanor.kt", "Fatal error during show web form view event function.")
            e.printStackTrace()
        }
    }

    /**
     * Cancels three of the four companion jobs; collectFormStateJob is cancelled only by the event
     * methods. The jobs are shared, so this also stops work started by other instances.
     */
    fun cancelBackgroundJobs() {
        collectingJob?.cancel()
        getDataLooperJob?.cancel()
        onErrorListenerJob?.cancel()
    }

    /**
     * Restarts polling with onWebView set to true, while the constructors and modifyDeploymentKey
     * use false.
     */
    fun doRefresh() {
        getDataLooperJob?.cancel()
        initGetDeploymentInterval(true)
        doRefresh = true
        logging("Oblanor.kt", "Refreshing...")
    }

    /**
     * The key is updated before the loop restarts, so the shared flow already holds the new value
     * when the new loop begins.
     */
    fun modifyDeploymentKey(newDeploymentKey: String) {
        deploymentKey.value = newDeploymentKey
        getDataLooperJob?.cancel()
        initGetDeploymentInterval()
        logging("Oblanor.kt", "Deployment key has been modified to: $newDeploymentKey")
    }

    fun onErrorListener(error: (Any?) -> Unit) {
        // Each call cancels the previous collector before starting another, so only the most
        // recent one runs and cancelBackgroundJobs can stop it.
        onErrorListenerJob?.cancel()
        // Collection runs in the companion scope, not the host's lifecycleScope, so it keeps going
        // after the host is destroyed until it is cancelled.
        onErrorListenerJob = coroutineScope.launch {
            collectFormErrors(error)
        }
    }


    /**
     * Accepts any string without checking it and changes only this instance's language.
     */
    fun setLanguage(language: String) {
        this.language = language
    }
}
