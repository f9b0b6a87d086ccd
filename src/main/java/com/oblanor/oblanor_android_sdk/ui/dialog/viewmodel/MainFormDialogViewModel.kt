package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oblanor.oblanor_android_sdk.core.ex.convertToBase64
import com.oblanor.oblanor_android_sdk.core.ex.isItAForceEventName
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.core.time.TimeProvider
import com.oblanor.oblanor_android_sdk.data.models.metrics.Dextra
import com.oblanor.oblanor_android_sdk.data.models.metrics.EventProps
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormDataStructure
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormParameters
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.model.BlockRules
import com.oblanor.oblanor_android_sdk.domain.model.Language
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostEmailNotification
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostFeedbackData
import com.oblanor.oblanor_android_sdk.domain.usecases.postmetrics.PostMetrics
import com.oblanor.oblanor_android_sdk.domain.usecases.retry.PostingFeedbackRetry
import com.oblanor.oblanor_android_sdk.domain.usecases.validations.ValidateEmail
import com.oblanor.oblanor_android_sdk.ui.dialog.viewstate.FormViewState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.stateprovider.ViewStateEvent.OperatorEvent
import com.oblanor.oblanor_android_sdk.ui.stateprovider.ViewStateEvent.VisibilityEvent
import com.oblanor.oblanor_android_sdk.ui.stateprovider.VisibilityState
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import device.DeviceInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class MainFormDialogViewModel : ViewModel() {

    private var addFeedback = false
    private var awaitingPostJobs = false
    private var doSendEmailNotification = false
    private var followUp = false

    private var isBackPressed = false
    private var isForwardPressed = false

    private var isLastPageAutoPosted = false

    private var isOblanorMetricsEnabled = false

    private var isSentError = false

    /** Set once the submit view logic has fired, to avoid unexpected auto posts */
    private var isSubmitViewLogicEngaged = false

    private var postJob: Job? = null

    private var _selectedScreenShot: Bitmap? = null

    private var validateEmailJob: Job? = null

    private var _formParameters: FormParameters? = null

    private var _formTheme: Theme? = null

    private var _isEmailValidated = false

    private lateinit var _notificationEmail: String

    private val getFormDataFromLocalDatabase = GetFormDataFromLocalDatabase()

    private val postFeedbackData = PostFeedbackData()

    private val postMetrics = PostMetrics()

    val isSubmitButtonHidden: StateFlow<Boolean> get() = _isSubmitButtonHidden.asStateFlow()

    val availableLanguages: StateFlow<List<Language>> get() = _availableLanguages.asStateFlow()

    val componentStateList: List<VisibilityState> get() = _componentStateList

    val emailValidationEvent: Flow<ValidationEmailEvent> get() = _emailValidationEvent.receiveAsFlow()

    val formPagination: StateFlow<List<FormDataStructure>> get() = _formPagination.asStateFlow()

    val hideSubNavigation: StateFlow<Boolean> get() = _hideSubNavigation.asStateFlow()

    val useTranslationToggle: StateFlow<Boolean> get() = _useTranslationToggle.asStateFlow()

    val viewState: Flow<FormViewState> get() = _viewState.receiveAsFlow()

    /** [FeedbackPostModel] is used for the retry mechanism **/

    private var feedbackPostModel: FeedbackPostModel? = null

    private var isAutoPostEnabled = false

    var isFirstDialogLaunch = true

    var isFirstTimeKeyboardIsClosed = true

    private var sentErrorMessage = ""

    var defaultScreenShot: Bitmap? = null

    var displayHeight = 0

    val formParameters: FormParameters? get() = _formParameters

    val formTheme: Theme?
        get() = _formTheme

    var hiddenLayoutsList = 0

    val isEmailValidated: Boolean get() = _isEmailValidated

    var page = 0

    var languageValue = ""
        private set

    var selectedScreenShot: Bitmap?
        get() = _selectedScreenShot
        set(bitmap) {
            // The visibility of the current page is recomputed before the new bitmap is stored.
            checkCurrentPageComponentsVisibility()
            _selectedScreenShot = bitmap
        }

    private var _applicationLabel = ""

    private var _formKey = ""

    private val _availableLanguages = MutableStateFlow<List<Language>>(emptyList())

    private val _componentStateList =
        ArrayList<VisibilityState>()

    /** Email validation event: Loading, Validated or NotValid (used by the email layout) **/
    private val _emailValidationEvent = Channel<ValidationEmailEvent>(Channel.RENDEZVOUS)

    private val _formPagination =
        MutableStateFlow<List<FormDataStructure>>(emptyList())

    private val _hideSubNavigation = MutableStateFlow(false)

    private val _isSubmitButtonHidden = MutableStateFlow(false)

    private val _useTranslationToggle = MutableStateFlow(false)

    /**
     * An unlimited channel never rejects a send for capacity, so non-suspending callers can use
     * trySend.
     */
    private val _viewState = Channel<FormViewState>(Channel.UNLIMITED)

    private val blockRulesList = arrayListOf<BlockRuleState>()

    private val maxHeightPercentage = 94

    private val targetLayoutList = arrayListOf<String>()

    private val viewComponentIndexedPages = arrayListOf<List<LayoutIDAndViewComponent>>()

    private var _triggerEventName = ""

    private val dataModelList: ArrayList<DataModel> = arrayListOf()

    private val postJobs: ArrayList<Deferred<ResponseSource<*>>> = arrayListOf()

    private var customerID = ""

    private var feedbackID = ""

    private var isPossibleToAddPage = true

    /**
     * Applies the block rules of the given layout to componentStateList. This updates the show or
     * hide state of their target layouts. Layouts without a registered block rule change nothing.
     * After a Submit action has fired, every call is ignored.
     */
    internal fun executeComponentViewLogic(viewComponentModelLocal: ViewComponentModel) {
        /** Execute following logic of view components when submit button is not clicked once. This
         * is used to avoid unexpected flows of view component logic */
        if (!isSubmitViewLogicEngaged) {
            /** Target layout list provide continues view logic execution, depending on the target
             * layouts which follow behavior of parent layout's action. Without this list layouts
             * cannot behave as expected. **/
            targetLayoutList.clear()
            /** Check if current view component will be applied with single choice or multiple choice
             * view logic. These are separated because they have different needs on view logic and if
             * we don't separate them then the weak layouts fails with not expected result **/
            val isSingleChoiceViewLogic = viewComponentModelLocal.isSingleSelectionView
            /** In common views like TextInput, Ratings etc there is no index logic, these layouts range
             * contains only 1 value. Thus on following code we can see only the numericOrIndexRating or noLayoutID
             * variable that is used on every case **/
            /** On view components like checkbox or others with list of indexes we need to sort the list
             * and then apply to a safe immutable list, where we use this list for checking the corresponding
             * targets. Null check is provided to not cause any exceptions or crash the UX **/
            if (isSingleChoiceViewLogic) {
                /** Get the block rules of this layout */
                val allLayoutsHaveHideAction = getBlockRuleStateFlow(viewComponentModelLocal.layoutID)

                // Becomes true once an Equals rule of this block has matched. From then on, a
                // later rule that does not match may not remove a target that an earlier rule of
                // this pass has hidden.
                var hiddenAllTargets: Boolean
                if (allLayoutsHaveHideAction != null) {
                    hiddenAllTargets = false
                    // Every target id is cut to the text before its first underscore, so "12_x" is
                    // stored as "12".
                    allLayoutsHaveHideAction.rules.forEach { blockRule ->
                        when (OperatorEvent.map[blockRule.operator]) {
                            OperatorEvent.Equals -> {
                                // The selected index or number is compared first, and the text
                                // value only when there is none.
                                if ((viewComponentModelLocal.numericOrIndexRating
                                        ?: viewComponentModelLocal.textRating) in blockRule.elements
                                ) {
                                    when (VisibilityEvent.map[blockRule.action]) {
                                        /** When action is hide execute this logic */
                                        VisibilityEvent.Hide -> {
                                            /** Use this for loop because every targets will have this
                                             * action and hide them. Split is used for keeping only the layout id
                                             * in order to use it in other layout calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add target list for the hidden layouts that will be used in layouts calculation logic */
                                                targetLayoutList.add(it.substringBefore("_"))
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isGone = true
                                                    )
                                                )
                                            }
                                        }
                                        /** When action is show execute this logic */
                                        VisibilityEvent.Show -> {
                                            /** Use this for loop because every targets will have this
                                             * action and show them. Split is used for keeping only the layout id
                                             * in order to use it in other layout calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isVisible = true
                                                    )
                                                )
                                            }
                                        }
                                        // submitForm sets isSubmitViewLogicEngaged, so any rules
                                        // that follow, and any later calls, no longer change
                                        // visibility.
                                        VisibilityEvent.Submit -> submitForm()
                                        else -> {
                                            /** None action do nothing */
                                        }
                                    }
                                    /** Mark that a rule of this block has matched */
                                    hiddenAllTargets = true
                                } else {
                                    /** After a matched rule keep the targets that another rule has hidden */
                                    if (hiddenAllTargets) {
                                        // targetLayoutList holds only the layouts hidden during
                                        // this call, because it is cleared at the start of every
                                        // call.
                                        blockRule.targets.forEach { targets ->
                                            /** Execute logic if target list doesn't contain layout id
                                             * which means is not trigger from any other layout */
                                            if (!targetLayoutList.contains(targets.substringBefore("_"))) {
                                                /** Remove target from the componentStateList */
                                                removeComponentVisibilityState(
                                                    targets.substringBefore("_")
                                                )
                                            }
                                        }
                                    } else {
                                        blockRule.targets.forEach {
                                            /** Remove target from the componentStateList */
                                            removeComponentVisibilityState(it.substringBefore("_"))
                                        }
                                    }
                                }
                            }
                            OperatorEvent.IsNotEqual -> {
                                // A matching IsNotEqual rule applies its action but does not set
                                // hiddenAllTargets.
                                if ((viewComponentModelLocal.numericOrIndexRating
                                        ?: viewComponentModelLocal.textRating) !in blockRule.elements
                                ) {
                                    when (VisibilityEvent.map[blockRule.action]) {
                                        /** When action is hide execute this logic */
                                        VisibilityEvent.Hide -> {
                                            /** Use this for loop because every targets will have this
                                             * action and hide them. Split is used for keeping only the layout id
                                             * in order to use it in other layout calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add target list for the hidden layouts that will be used in layouts calculation logic */
                                                targetLayoutList.add(it.substringBefore("_"))
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isGone = true
                                                    )
                                                )
                                            }
                                        }
                                        /** When action is show execute this logic */
                                        VisibilityEvent.Show -> {
                                            /** Use this for loop because every targets will have this
                                             * action and show them. Split is used for keeping only the layout id
                                             * in order to use it in other layout calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isVisible = true
                                                    )
                                                )
                                            }
                                        }
                                        VisibilityEvent.Submit -> submitForm()
                                        else -> {
                                            /** None action do nothing */
                                        }
                                    }
                                } else {
                                    /** After a matched rule keep the targets that another rule has hidden */
                                    if (hiddenAllTargets) {
                                        blockRule.targets.forEach { targets ->
                                            /** Execute logic if target list doesn't contain layout id
                                             * which means is not trigger from any other layout */
                                            if (!targetLayoutList.contains(targets.substringBefore("_"))) {
                                                /** Remove target from the componentStateList */
                                                removeComponentVisibilityState(
                                                    targets.substringBefore("_")
                                                )
                                            }
                                        }
                                    } else {
                                        blockRule.targets.forEach {
                                            /** Remove target from the componentStateList */
                                            removeComponentVisibilityState(it.substringBefore("_"))
                                        }
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                // A null index list counts as no selection. The copy is sorted, so the component's
                // own list is left unchanged.
                val sortedIndexesList =
                    viewComponentModelLocal.indexesList?.toMutableList() ?: mutableListOf()
                sortedIndexesList.sort()

                this.getBlockRuleStateFlow(viewComponentModelLocal.layoutID)?.rules?.forEach { blockRule ->
                    when (OperatorEvent.map[blockRule.operator]) {
                        OperatorEvent.Equals -> {
                            // With nothing selected, the rule's targets lose their state, and the
                            // else branch below removes them again.
                            if (sortedIndexesList.isEmpty()) {
                                blockRule.targets.forEach {
                                    /** Remove target from the componentStateList */
                                    removeComponentVisibilityState(it.substringBefore("_"))
                                }
                            }

                            // The action applies when at least one of the rule's elements is among
                            // the selected indexes.
                            if (blockRule.elements.any { it in sortedIndexesList }) {
                                when (VisibilityEvent.map[blockRule.action]) {
                                    VisibilityEvent.Hide -> {
                                        /** Use this for loop because every targets will have this
                                         * action and hide them. Split is used for keeping only the layout id
                                         * in order to use it in other layouts calculations, without
                                         * causing conflicts */
                                        blockRule.targets.forEach {
                                            /** Add target list for the hidden layouts that will be used in layouts calculation logic */
                                            targetLayoutList.add(it.substringBefore("_"))
                                            /** Add item in componentStateList that will be used from every ViewComponentModel */
                                            addComponentVisibilityState(
                                                VisibilityState(
                                                    layoutID = it.substringBefore("_"),
                                                    isGone = true
                                                )
                                            )
                                        }
                                    }

                                    VisibilityEvent.Show -> {
                                        /** Use this for loop because every targets will have this
                                         * action and show them. Split is used for keeping only the layout id
                                         * in order to use it in other layouts calculations, without
                                         * causing conflicts */
                                        blockRule.targets.forEach {
                                            /** Add item in componentStateList that will be used from every ViewComponentModel */
                                            addComponentVisibilityState(
                                                VisibilityState(
                                                    layoutID = it.substringBefore("_"),
                                                    isVisible = true
                                                )
                                            )
                                        }
                                    }

                                    VisibilityEvent.Submit -> {
                                        submitForm()
                                    }

                                    else -> {}
                                }
                            } else {
                                blockRule.targets.forEach {
                                    /** Remove target from the componentStateList */
                                    removeComponentVisibilityState(it.substringBefore("_"))
                                }
                            }
                        }

                        OperatorEvent.IsNotEqual -> {
                            // For IsNotEqual, selecting nothing or selecting any listed element
                            // clears the targets. The action applies only when a selection exists
                            // and contains none of the elements.
                            if (sortedIndexesList.isEmpty()) {
                                blockRule.targets.forEach {
                                    /** Remove target from the componentStateList */
                                    removeComponentVisibilityState(it.substringBefore("_"))
                                }
                            } else {
                                if (blockRule.elements.any { it in sortedIndexesList }) {
                                    blockRule.targets.forEach {
                                        /** Remove target from the componentStateList */
                                        removeComponentVisibilityState(it.substringBefore("_"))
                                    }
                                } else {
                                    when (VisibilityEvent.map[blockRule.action]) {
                                        VisibilityEvent.Hide -> {
                                            /** Use this for loop because every targets will have this
                                             * action and hide them. Split is used for keeping only the layout id
                                             * in order to use it in other layouts calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add target list for the hidden layouts that will be used in layouts calculation logic */
                                                targetLayoutList.add(it.substringBefore("_"))
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isGone = true
                                                    )
                                                )
                                            }
                                        }

                                        VisibilityEvent.Show -> {
                                            /** Use this for loop because every targets will have this
                                             * action and show them. Split is used for keeping only the layout id
                                             * in order to use it in other layouts calculations, without
                                             * causing conflicts */
                                            blockRule.targets.forEach {
                                                /** Add item in componentStateList that will be used from every ViewComponentModel */
                                                addComponentVisibilityState(
                                                    VisibilityState(
                                                        layoutID = it.substringBefore("_"),
                                                        isVisible = true
                                                    )
                                                )
                                            }
                                        }

                                        VisibilityEvent.Submit -> {
                                            submitForm()
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
            // END OF IF STATEMENT IN OPERATORS
        }
    }

    /**
     * componentStateList holds at most one state per layout id, and the most recent state replaces
     * any earlier one.
     */
    private fun addComponentVisibilityState(
        compState: VisibilityState
    ) {
        /** Add target element to componentStateList which is used to decide which layout will
         * be hidden and which layout will be show */
        if (_componentStateList.any { it.layoutID == compState.layoutID }) {
            /** Remove following compState from the list in order to add only latest value */
            _componentStateList.removeAll {
                it.layoutID == compState.layoutID
            }
            _componentStateList.add(compState)
        } else {
            _componentStateList.add(compState)
        }
    }

    private fun addEmptyStringValueToDataModelList(label: String, type: String, value: String = "") {
        dataModelList.add(DataModel(label, type, value))
    }

    /** If there is already a job on this index (page) we cancel the awaiting job and set the new
     * one, otherwise the new job is added **/
    private fun addJobForPage(
        jobList: MutableList<Deferred<ResponseSource<*>>>,
        page: Int,
        job: Deferred<ResponseSource<*>>
    ) {
        // Replaces this page's post job if one is stored, cancelling the old one. Otherwise the
        // job is inserted at index page. With two stored jobs, page 1 replaces index 1 and page 2
        // is appended at index 2. For page 4, both the lookup and the insert throw, so the job is
        // only logged and is not kept in the list.
        try {
            /** Cancel the awaiting post of this page and set the new one */
            val awaitingJob = jobList[page]
            awaitingJob.cancel()
            jobList[page] = job
        } catch (e: Exception) {
            try {
                /** On catch case we know that we haven't another job created thus we add normally
                 * by using add instead of set */
                jobList.add(page, job)
            } catch (e: Exception) {
                logging(
                    "MainFormDialogViewModel.kt",
                    "FATAL ERROR DURING ADDING POST JOB."
                )
                e.printStackTrace()
            }
        }
    }

    private fun addMetaDataToDataModelList(dataModelList: MutableList<DataModel>) {

        val oblanorDataModel = DataModel(
            label = "Survey ID",
            type = "id",
            value = feedbackID
        )

        // The customer row is added unless force_customer is explicitly false. A missing
        // sendOptions or flag also adds it.
        val force_customer = _formParameters?.sendOptions?.force_customer == false

        if (!force_customer) {
            dataModelList.add(
                DataModel(
                    label = _formParameters?.sendOptions?.forceCustomerObject?.label
                        ?: "",
                    type = "customer",
                    value = customerID
                )
            )
        }

        dataModelList.add(
            oblanorDataModel
        )

        dataModelList.add(
            DataModel(
                label = "Viewport",
                type = "viewport",
                value = DeviceInfo.viewport()
            )
        )

        dataModelList.add(
            DataModel(
                label = "User Agent",
                type = "agent",
                value = DeviceInfo.userAgent()
            )
        )

        dataModelList.add(
            DataModel(
                label = "Survey",
                type = "category",
                value = _formParameters?.streamProperties?.name ?: ""
            )
        )

        // Forced event names are not posted as the feedback trigger.
        if (!(_triggerEventName.isItAForceEventName())) {
            dataModelList.add(
                DataModel(
                    label = "Feedback trigger",
                    type = "category",
                    value = _triggerEventName
                )
            )
        }
        /**
         * Add the custom and internal metadata to the data list
         * **/
        (FormMetaDataBridge.getMetaData() + FormMetaDataBridge.getInternalMetadata()).forEach { model ->
            dataModelList.add(
                DataModel(
                    model.key, type = "category", model.value
                )
            )
        }

        dataModelList.add(
            DataModel(
                label = "SDK version",
                type = "category",
                value = "Oblanor Android SDK 1.0.27"
            )
        )

        /**
         * Application name
         */
        dataModelList.add(
            DataModel(
                label = "App name",
                type = "category",
                value = _applicationLabel
            )
        )

    }

    private suspend fun checkIfFinalPageIsPostedSuccessfully() {

        // Waits for the post of every stored page, but only the response of the last stored job
        // decides whether the send failed. When no job is stored the method returns and
        // isSentError keeps its previous value.
        val postSources = postJobs.awaitAll()

        if (postSources.isEmpty())
            return

        val errorsList = arrayListOf<Exception>()

        /** Check if last post data per page is ok on server side */
        if (postSources.last() is ResponseSource.Error) {
            errorsList.add(
                (postSources.last() as ResponseSource.Error).exception
            )
            sentErrorMessage =
                (postSources.last() as ResponseSource.Error).exception.message ?: ""
        }

        if (errorsList.isEmpty()) {

            logging(
                "MainFormDialogViewModel.kt",
                "No exceptions registered."
            )
            /** If no error occurred then execute the rest actions */
            isSentError = false
        } else {
            isSentError = true
            /** If error occurred then update data state and execute the post again */

            logging(
                "MainFormDialogViewModel.kt",
                "Errors during posting process... Exception message: " + errorsList.firstOrNull()?.message
            )

            FormMetaDataBridge.setFormState(
                FormState.Error(
                    message = sentErrorMessage,
                    hasErrors = true
                )
            )
            _viewState.send(FormViewState(error = true))
            /** init the retry mechanism */
            feedbackPostModel?.let {
                PostingFeedbackRetry(it)
            }
        }
    }

    private fun checkIfOblanorMetricsIsEnabled() {
        isOblanorMetricsEnabled =
            _formParameters?.streamProperties?.advanced?.logMetrics ?: false
    }

    private suspend fun checkIfShouldAutoCloseTheForm() {

        val compatibilityPurposeOfTimeout =
            _formParameters?.streamProperties?.timeout?.toInt()

        // Timeout -1 closes the dialog without showing the success message. Any other value shows
        // the success message, waits that many milliseconds and then closes. With no timeout the
        // success message stays and no close event is sent. In every case the feedback-sent metric
        // is joined before the close event is sent.
        if (compatibilityPurposeOfTimeout != null) {
            if (compatibilityPurposeOfTimeout == -1) {
                FormMetaDataBridge.setFormState(FormState.FormSent(feedbackPostModel))
                logging("MainFormDialogViewModel.kt", "Sending metrics event...")
                postMetricEvent(MetricEvent.FeedbackSent()).join()
                logging("MainFormDialogViewModel.kt", "Metrics sent.")
                _viewState.send(FormViewState(formSentAndShouldClose = true))
            } else {
                /** Display success message and close after the timeout */
                _viewState.send(FormViewState(showExitPage = true))
                FormMetaDataBridge.setFormState(FormState.FormSent(feedbackPostModel))
                logging("MainFormDialogViewModel.kt", "Sending metrics event...")
                postMetricEvent(MetricEvent.FeedbackSent()).join()
                logging("MainFormDialogViewModel.kt", "Metrics sent.")
                delay(compatibilityPurposeOfTimeout.toLong())
                _viewState.send(FormViewState(formSentAndShouldClose = true))
            }
        } else {
            FormMetaDataBridge.setFormState(FormState.FormSent(feedbackPostModel))
            logging("MainFormDialogViewModel.kt", "Sending metrics event...")
            postMetricEvent(MetricEvent.FeedbackSent()).join()
            logging("MainFormDialogViewModel.kt", "Metrics sent.")
            /** Display success message */
            _viewState.send(FormViewState(showExitPage = true))
        }
    }

    private fun executeAddPageLogic() {
        if (isNotLastPage()) {
            page++
            isForwardPressed = true
            isBackPressed = false
            _viewState.trySend(FormViewState(addPage = true))
            postMetricEvent(MetricEvent.NextPage())
        }
    }

    /**
     * Without a notification address no email is posted, and the form closes once no post is
     * pending and no error was recorded. With an address, closing waits for the email request to
     * succeed.
     */
    private suspend fun executePostEmailNotificationAndCloseFormLogic() {
        if (!this::_notificationEmail.isInitialized || _notificationEmail.isEmpty()) {
            logging(
                "MainFormDialogViewModel.kt",
                "notification email is not initialized or is empty..."
            )

            if (postJobsAreCompleted() && thereIsNoSentError()) {
                logging(
                    "MainFormDialogViewModel.kt",
                    "Post jobs completed and no error occurred..."
                )
                checkIfShouldAutoCloseTheForm()
            }
            return
        }

        if (doSendEmailNotification) {
            // With addFeedback the posted form rows are sent along with the email; otherwise only
            // the address is sent.
            if (addFeedback) {
                viewModelScope.launch {
                    when (val emailSendObject =
                        PostEmailNotification()(
                            host = _formParameters?.sendOptions?.domain
                                ?: "",
                            surveyKey = _formParameters?.surveyKey ?: "",
                            email = _notificationEmail,
                            data = dataModelList
                        )
                    ) {
                        is ResponseSource.Error -> {
                            sentErrorMessage = emailSendObject.exception.message.toString()
                            _viewState.send(FormViewState(error = true))
                        }
                        is ResponseSource.Success -> {
                            if (postJobsAreCompleted() && thereIsNoSentError()) {
                                checkIfShouldAutoCloseTheForm()
                            }
                        }
                    }
                }
            } else {
                viewModelScope.launch {
                    when (val emailSendObject =
                        PostEmailNotification()(
                            host = _formParameters?.sendOptions?.domain
                                ?: "",
                            surveyKey = _formParameters?.surveyKey ?: "",
                            email = _notificationEmail,
                            data = null
                        )
                    ) {
                        is ResponseSource.Error -> {
                            sentErrorMessage = emailSendObject.exception.message.toString()
                            _viewState.send(FormViewState(error = true))
                        }
                        is ResponseSource.Success -> {
                            if (postJobsAreCompleted() && thereIsNoSentError()) {
                                checkIfShouldAutoCloseTheForm()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when no rules are registered for the layout. addBlockRuleState keeps only one entry per
     * layout id.
     */
    private fun getBlockRuleStateFlow(layoutID: String): BlockRuleState? {
        /** Find the block rules of the given layout */
        return blockRulesList.singleOrNull { it.layoutID == layoutID }
    }

    fun getFormDataFromLocalDB(
        eventName: String,
        formKey: String,
        languageVariableName: String,
        pageSpacePaginationList: List<FormDataStructure>? = null,
        theme: Theme? = null,
        formParameters: FormParameters? = null
    ) {
        // An empty language keeps the previous language value.
        if (languageVariableName.isNotEmpty()) {
            languageValue = languageVariableName
        }
        _triggerEventName = eventName
        _formKey = formKey

        // Only a first launch with pagination, theme and parameters all given skips the database.
        // setLanguage passes null lists, so it always reloads from the database.
        if (isFirstDialogLaunch && pageSpacePaginationList != null && theme != null && formParameters != null) {
            /** Use the already validated form data on the first launch **/
            loadDataWithFirstValidationProcess(
                pageSpacePaginationList = pageSpacePaginationList,
                theme = theme,
                parameters = formParameters
            )
        } else {
            loadDataNormally()
        }
    }

    /**
     * Together with handleSendEmailNotification, exactly one path continues after an error-free
     * send: the email path when notifications are on, and this close path otherwise.
     */
    private suspend fun handleCloseForm() {
        if (!isSentError && !doSendEmailNotification) {
            checkIfShouldAutoCloseTheForm()
        }
    }

    private suspend fun handleSendEmailNotification() {
        if (!isSentError && doSendEmailNotification) {
            logging(
                "MainFormDialogViewModel.kt",
                "Send email notification is enabled..."
            )
            executePostEmailNotificationAndCloseFormLogic()
        }
    }

    private fun isAutoPostEnabledAndIsNotLastPage() = isAutoPostEnabled && !isLastPage()

    /**
     * With an empty pagination lastIndex is -1, so no page counts as the last one.
     */
    private fun isLastPage() = page == _formPagination.value.lastIndex

    /**
     * True when no component after layoutPosition on the current page is visible. When the current
     * page is not indexed the exception is caught and false is returned.
     */
    private fun isLastQuestionFromPage(layoutPosition: Int): Boolean {
        return try {
            viewComponentIndexedPages[page]
                .filterIndexed { index, _ ->
                    index > layoutPosition
                }.filter {
                    it.viewComponent.checkComponentVisibility()
                }.isEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * False on the last page and beyond it, and always false for an empty pagination.
     */
    private fun isNotLastPage() = page < _formPagination.value.lastIndex

    private fun loadDataNormally() {
        viewModelScope.launch {
            // The loading state is followed by an empty state before the data is applied. On error
            // the previous form data stays in place.
            _viewState.send(FormViewState(isLoading = true))
            /** Execute method to find and consume database data */
            when (
                val response =
                    getFormDataFromLocalDatabase.invoke(
                        key = _formKey,
                        languageKey = languageValue
                    )
            ) {
                is FormData.Error -> {
                    /** Execute error status on failure */
                    _viewState.send(
                        FormViewState(
                            error = true,
                            exception = response.exception
                        )
                    )
                }
                is FormData.Success -> {
                    /** Execute on success state */
                    _viewState.send(FormViewState())
                    /** Pass values to variables declared from the beginning for easier and cleaner
                     * access on entity values */
                    _formParameters = response.formParameters
                    _formTheme = response.theme
                    _formPagination.value = response.data ?: emptyList()
                    _useTranslationToggle.value = _formParameters?.useToggleTranslations ?: false
                    _formParameters?.languages?.let { _availableLanguages.value = it }
                    /** Check if oblanor metrics are enabled */
                    checkIfOblanorMetricsIsEnabled()
                    /** Fetch the email notification parameters */
                    setPostNotificationEmailParameters()
                    setHideSubmitButton()
                    setIsLastPageAutoPost()
                    /** Post metric on form show event if we have set in stream property logMetrics true */
                    postMetricEvent(MetricEvent.FormShown())
                }
            }
        }
    }

    private fun loadDataWithFirstValidationProcess(
        pageSpacePaginationList: List<FormDataStructure>,
        theme: Theme,
        parameters: FormParameters
    ) {
        viewModelScope.launch {
            _formParameters = parameters
            _formTheme = theme
            _formPagination.value = pageSpacePaginationList
            _useTranslationToggle.value = parameters.useToggleTranslations
            parameters.languages.let { _availableLanguages.value = it }
            checkIfOblanorMetricsIsEnabled()
            setPostNotificationEmailParameters()
            setHideSubmitButton()
            setIsLastPageAutoPost()
            postMetricEvent(MetricEvent.FormShown())
        }
    }

    private fun postData(page: Int) = viewModelScope.launch {

        // The list is rebuilt on each call from the components of all indexed pages. Each post
        // therefore carries the metadata plus every field answered so far, not just the fields of
        // this page.
        dataModelList.clear()
        addMetaDataToDataModelList(dataModelList)

        // Each configured field adds at most one row. Most field types fall back to an empty value
        // under the field's label when no matching visible component is found.
        _formParameters?.sendOptions?.data?.forEach { data ->

            val viewComponentsPageList = arrayListOf<List<LayoutIDAndViewComponent>>()
            /** Find the pages that contain the layout of this data field **/

            viewComponentIndexedPages.forEach { viewComponentsPage ->
                if (viewComponentsPage.isNotEmpty()) {
                    if (viewComponentsPage.any { viewComponent ->
                            viewComponent.layoutID == data.field?.substringAfterFirstUnderscoreAndBeforeLastUnderscore()
                        }
                    ) {
                        viewComponentsPageList.add(viewComponentsPage)
                    }
                }
            }

            val filteredViewComponentPageList = viewComponentsPageList.flatten().toMutableList().also { list ->
                /** Skip the components that are not visible */
                list.removeAll { !it.viewComponent.isComponentVisible }
                /** Keep only the components of this data field */
                list.removeAll {
                    it.viewComponent.layoutID != data.field?.substringAfterFirstUnderscoreAndBeforeLastUnderscore()
                }
            }

            // Null when no visible component has this layout id, and also when more than one has
            // it.
            val finalViewComponent = filteredViewComponentPageList.singleOrNull {
                it.viewComponent.layoutID == data.field?.substringAfterFirstUnderscoreAndBeforeLastUnderscore()
            }

            // The field type is the text after the last underscore of the field. Types not in the
            // map take the null branch and post the component's text value.
            when (ComplexLayoutsPostingEvent.map[data.field?.substringAfterLast("_")]) {
                ComplexLayoutsPostingEvent.CheckBox -> {
                    /** Add the checkbox option values to the data model list */
                    val complexViewIndex = data.field?.substringBefore("_")?.toIntOrNull()

                    // A plain checkbox option posts its own label when the option's index is
                    // selected. An "extra" option posts the typed text instead. Either one posts
                    // an empty string when the option is not selected.
                    if (data.field?.contains("extra") == false) {

                        // No row is added for this field when the text before the first underscore
                        // is not a number.
                        if (complexViewIndex != null) {

                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(
                                        data.label ?: "",
                                        data.type ?: "",
                                        // A checked box posts Boolean true; an unchecked box or a null list posts an empty string.
                                        if (viewComponentModel.indexesList?.contains(complexViewIndex.toString()) == true) true
                                        else ""
                                    )
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")

                        }
                    } else {

                        if (complexViewIndex != null) {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(
                                        data.label ?: "",
                                        data.type ?: "",
                                        // Option 1 posts only the selection flag, other options post the
                                        // entered text; both post an empty string when not selected.
                                        if (!viewComponentModel.isOptionExtraSelected) ""
                                        else if (complexViewIndex == 1) true
                                        else viewComponentModel.singleInput ?: ""
                                    )
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                    }
                }
                ComplexLayoutsPostingEvent.Contact -> {
                    // The contact sub-field is chosen by the text before the first underscore.
                    // Sub-fields not in the map add no row.
                    when (ContactFieldsEvent.map[data.field?.substringBefore("_")]) {
                        ContactFieldsEvent.Email -> {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(data.label ?: "", data.type ?: "", viewComponentModel.contactData?.email ?: "")
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        ContactFieldsEvent.FirstName -> {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(data.label ?: "", data.type ?: "", viewComponentModel.contactData?.firstName ?: "")
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        ContactFieldsEvent.Name -> {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    // The "name" type posts the full name; any other type posts the last name.
                                    DataModel(
                                        data.label ?: "", data.type ?: "",
                                        (if (data.type == "name") viewComponentModel.contactData?.fullName else viewComponentModel.contactData?.lastName) ?: ""
                                    )
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        ContactFieldsEvent.Phone -> {
                            /** Add phone number to data model object */
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(data.label ?: "", data.type ?: "", viewComponentModel.contactData?.phone ?: "")
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        ContactFieldsEvent.Phone2 -> {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(data.label ?: "", data.type ?: "", viewComponentModel.contactData?.alternatePhone ?: "")
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        ContactFieldsEvent.Title -> {
                            finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                                dataModelList.add(
                                    DataModel(data.label ?: "", data.type ?: "", viewComponentModel.contactData?.title ?: "")
                                )
                            }
                                ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                        }
                        else -> {
                            /** Do nothing */
                        }
                    }
                }
                ComplexLayoutsPostingEvent.RadioButton -> {
                    // A plain radio field posts the selected index or number, falling back to the
                    // text. An "extra" radio field posts only the typed text.
                    if (data.field?.contains("extra") == false) {
                        finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                            dataModelList.add(
                                DataModel(
                                    data.label ?: "",
                                    data.type ?: "",
                                    viewComponentModel.numericOrIndexRating ?: viewComponentModel.textRating ?: ""
                                )
                            )
                        }
                            ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                    } else {
                        finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                            dataModelList.add(
                                DataModel(data.label ?: "", data.type ?: "", viewComponentModel.singleInput ?: "")
                            )
                        }
                            ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                    }
                }
                ComplexLayoutsPostingEvent.Image -> {

                    finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                        // The image is Base64-encoded only when it will be sent; otherwise the value is empty.
                        val screenShotData = viewComponentModel.screenShotData
                        dataModelList.add(
                            DataModel(
                                data.label ?: "", "mobile_image",
                                if (screenShotData != null && screenShotData.willTheScreenShotBeUpdated) convertToBase64(screenShotData.screenshot) else ""
                            )
                        )
                    }
                        ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")

                }
                ComplexLayoutsPostingEvent.Rating -> {
                    finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                        dataModelList.add(
                            DataModel(
                                data.label ?: "",
                                data.type ?: "",
                                viewComponentModel.numericOrIndexRating ?: ""
                            )
                        )
                    }
                        ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                }
                ComplexLayoutsPostingEvent.CES -> {
                    finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                        dataModelList.add(
                            DataModel(
                                data.label ?: "",
                                data.type ?: "",
                                viewComponentModel.numericOrIndexRating ?: ""
                            )
                        )
                    }
                        ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                }
                null -> {
                    finalViewComponent?.viewComponent?.getData { viewComponentModel ->
                        dataModelList.add(
                            DataModel(data.label ?: "", data.type ?: "", viewComponentModel.textRating ?: "")
                        )
                    }
                        ?: addEmptyStringValueToDataModelList(data.label ?: "", data.type ?: "")
                }
            }
        }
        /** Save the filled list of dataModel objects to the FeedbackPostModel object **/
        feedbackPostModel = FeedbackPostModel(
            survey = false,
            followUp = followUp,
            token = _formParameters?.sendOptions?.token ?: "",
            surveyId = _formParameters?.streamProperties?.id ?: 0,
            domain = _formParameters?.sendOptions?.domain ?: "",
            data = ArrayList(dataModelList)
        )

        /** Execute the coroutine job that posts the data of this page to the server */
        addJobForPage(
            postJobs, page,
            async(Dispatchers.Default) {
                // This async is a child of the postData coroutine, so the Job returned by postData
                // completes only after this request has returned. postLastPage depends on that
                // when it joins postData. One flag is shared by the requests of every page, and
                // whichever request finishes clears it.
                awaitingPostJobs = true
                logging("MainFormDialogViewModel.kt", "Adding posting data job from page $page...")
                // A null feedbackPostModel yields an Error result without attempting any post.
                val responseSource = feedbackPostModel?.let { postFeedbackData(it, page) }
                    ?: ResponseSource.Error(Exception("FeedbackPostModel is null."))
                awaitingPostJobs = false
                responseSource
            }
        )
        logging(
            "MainFormDialogViewModel.kt",
            "Post jobs amount is: " + postJobs.size
        )
        // Only the first post of a form is sent with followup false. Every later page post is
        // marked as a follow-up of it.
        followUp = true
    }.also { postJob = it }

    private fun postJobsAreCompleted(): Boolean = !awaitingPostJobs

    private suspend fun postLastPage(page: Int) {
        logging(
            "MainFormDialogViewModel.kt",
            "posting last page..."
        )
        _viewState.send(FormViewState(isLoading = true))
        /** In this case a post request is performed */
        postData(page = page).join()
        /** Check whether an error occurred during post requests */
        checkIfFinalPageIsPostedSuccessfully()
        /** Check if notification email is set and auto send the email notification */
        handleSendEmailNotification()
        /** Check if close form has to apply */
        handleCloseForm()
    }

    /** Post the metric event if metrics are enabled in the stream properties */
    private fun postMetricEvent(event: MetricEvent) = viewModelScope.launch(Dispatchers.Default) {
        if (isOblanorMetricsEnabled) {
            when (event) {
                is MetricEvent.FormShown -> postMetrics.invoke(
                    provideMetrics(
                        event.eventName
                    )
                )
                is MetricEvent.FormHidden -> postMetrics.invoke(
                    provideMetrics(
                        event.eventName
                    )
                )
                is MetricEvent.NextPage -> postMetrics.invoke(
                    provideMetrics(
                        event.eventName
                    )
                )
                is MetricEvent.PreviousPage -> postMetrics.invoke(
                    provideMetrics(
                        event.eventName
                    )
                )
                is MetricEvent.FeedbackSent -> postMetrics.invoke(
                    provideMetrics(
                        event.eventName
                    )
                )
            }
        }
    }

    /**
     * Index-out-of-bounds and illegal-state exceptions map to false, which means the view should
     * be generated. Any other exception is printed and rethrown to the caller.
     */
    private fun printOnlyExceptionsWhichAreNotIndexOutOfBoundsException(e: Exception): Boolean =
        when (e) {
            is IndexOutOfBoundsException -> false
            is IllegalStateException -> false
            else -> {
                e.printStackTrace()
                throw e
            }
        }

    /**
     * page is zero based here, so on the first of four pages this is percentOf(0, 4) and on the
     * third it is percentOf(2, 4).
     */
    private fun provideFormCompletionPercentage(
        page: Int
    ) = page.toFloat().percentOf(_formPagination.value.size.toFloat()).toString()

    private fun removeComponentVisibilityState(
        layoutID: String
    ) {
        /** Remove the visibility state of the layout */
        _componentStateList.removeAll { it.layoutID == layoutID }
    }

    /**
     * Hide the submit button when navigation is hidden.
     * */
    private fun setHideSubmitButton() {
        _isSubmitButtonHidden.value =
            _formParameters?.streamProperties?.advanced?.hideNavigation ?: false
    }

    private fun setIsLastPageAutoPost() {
        isLastPageAutoPosted = _formParameters?.streamProperties?.advanced?.lastPageAutoPost ?: false
    }

    private fun setIsPossibleToAddPage(isPossibleToAddPage: Int) {
        this.isPossibleToAddPage = isPossibleToAddPage == 0
    }

    /**
     * When notifyObject is missing, the previous email settings are kept.
     */
    private fun setPostNotificationEmailParameters() {
        _formParameters?.streamProperties?.notifyObject?.also {
            doSendEmailNotification = it.send ?: false
            addFeedback = it.add_feedback ?: false
        }
    }

    /**
     * postData is not joined here; after the 250 ms delay all stored post jobs are awaited before
     * the close check.
     */
    private fun submitForm() {
        isSubmitViewLogicEngaged = true
        postData(page = page)
        viewModelScope.launch {
            delay(250)
            checkIfFinalPageIsPostedSuccessfully()
            handleCloseForm()
        }
    }

    /**
     * The layout id of a field is the text between the first and the last underscore. "a_L1_b"
     * gives "L1". With a single underscore everything after it is kept, so "a_L1" also gives "L1".
     */
    private fun String.substringAfterFirstUnderscoreAndBeforeLastUnderscore(): String {
        return try {
            substringAfter("_").substringBeforeLast("_")
        } catch (e: Exception) {
            return substringAfter("_")
        }
    }

    private fun thereIsNoSentError(): Boolean = !isSentError

    fun addBlockRuleState(rules: BlockRules?) {
        if (rules != null) {
            // The first rules registered for a layout are kept, and later ones for the same layout
            // id are ignored.
            val isListContainingVisibilityRules = blockRulesList.any { it.layoutID == rules.layoutID }
            if (!isListContainingVisibilityRules) {
                blockRulesList.add(BlockRuleState(rules.layoutID, rules.ruleList))
            }
        }
    }

    fun addPageFromLinkBlock() {
        this.handlePostData(page)
    }

    /** Set the view components of the current page, or add them as a new page */
    fun addPageListToViewComponentPages(viewComponentsPageList: List<LayoutIDAndViewComponent>) {
        // The page is replaced when page is already indexed. Otherwise the list is appended at the
        // end, not at index page. An empty list neither replaces nor adds a page.
        try {
            if (viewComponentsPageList.isNotEmpty())
                viewComponentIndexedPages[page] = viewComponentsPageList
        } catch (e: Exception) {
            viewComponentIndexedPages.add(viewComponentsPageList)
        }
    }

    /**
     * An enabled back button is always shown. A disabled one is still reported as visible on the
     * first page.
     */
    fun checkBackButtonVisibility(enableBackButton: Boolean): Boolean {
        return when (enableBackButton) {
            true -> true
            false -> {
                when (enableBackButton) {
                    true -> throw NoWhenBranchMatchedException()
                    false -> page == 0
                }
            }
        }
    }

    fun checkComponentsAttachedToThisPage() {
        /** When the post job completes, mark only the components of the current page as attached
         */
        postJob?.invokeOnCompletion {
            viewComponentIndexedPages.forEachIndexed { index, viewComponentModels ->
                if (index != page) {
                    viewComponentModels.forEach {
                        /** Components of the other pages are not attached to this page */
                        it.viewComponent.isComponentAttachedToPage = false
                    }
                } else {
                    viewComponentModels.forEach {
                        it.viewComponent.isComponentAttachedToPage = true
                    }
                }
            }
        }
    }

    /**
     * The next page is allowed only when no visible component is invalid. Hidden components are
     * kept from showing errors. When the current page is not indexed the previous result is
     * returned.
     */
    fun checkComponentsDataIsValid(): Boolean {
        var invalidComponentsCount = 0
        try {
            /** Show errors and block NEXT button when component is visible and is valid */
            viewComponentIndexedPages[page].forEach { viewComponentToCheck ->
                viewComponentToCheck.viewComponent.canComponentShowErrors =
                    viewComponentToCheck.viewComponent.isComponentVisible
                viewComponentToCheck.viewComponent.getData { viewComponentModel ->
                    // Only a visible component adds to the error count; a hidden required-but-empty
                    // one is not counted.
                    if (viewComponentModel.isSelectionRequiredAndItsEmptyOrNull && viewComponentToCheck.viewComponent.isComponentVisible) {
                        invalidComponentsCount++
                    }
                    // A filled answer clears the error display and runs the component's view logic.
                    if (!viewComponentModel.isSelectionRequiredAndItsEmptyOrNull) {
                        viewComponentToCheck.viewComponent.canComponentShowErrors = false
                        executeComponentViewLogic(viewComponentModel)
                    } else {
                        // Required and empty, visible or not: auto-post is turned off and
                        // sub-navigation is shown again.
                        isAutoPostEnabled = false
                        if (_hideSubNavigation.value) _hideSubNavigation.value = false
                    }
                }
            }
            setIsPossibleToAddPage(invalidComponentsCount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isPossibleToAddPage
    }

    /**
     * Requires the current page to be indexed, otherwise the index lookup throws. Each hidden
     * component raises hiddenLayoutsList by one.
     */
    fun checkCurrentPageComponentsVisibility() {
        viewComponentIndexedPages[page].forEach { pair ->
            /** Update the block rules state list */
            pair.viewComponent.getData { viewComponentModel ->
                executeComponentViewLogic(viewComponentModel)
            }
            /** Update UI visibility for components which are targeted after calculation process **/
            pair.viewComponent.isComponentVisible = pair.viewComponent.checkComponentVisibility()
            if (pair.viewComponent.checkComponentVisibility() == false) {
                /** Increase the hiddenLayoutList int by 1 if component is not visible */
                hiddenLayoutsList++
            }
        }
    }

    fun checkIfAllLayoutsAreHideOnInit() {
        /** Check if layouts are equal to the hidden layouts counter or the controlled list.
         * If the above contition is correct then execute the add Page logic. If not equals
         * then execute the logic as before */
        /** Calculate total pages depending on if user is on the last page */
        val countLayoutsOfPageMaxState = when (page == _formPagination.value.lastIndex) {
            true ->   /** User is on the last page */
                _formPagination.value[page].layouts.size
            false ->  /** User is not on last page */
                _formPagination.value[page].layouts.size - 1
        }

        if (isForwardPressed) {
            // A hidden counter of zero never skips the page, even if the page has no counted
            // layouts.
            if (countLayoutsOfPageMaxState == hiddenLayoutsList && hiddenLayoutsList != 0) {
                when (isLastPage()) {
                    true -> {
                        viewModelScope.launch {
                            postLastPage(page)
                        }
                    }
                    false -> {
                        executeAddPageLogic()
                    }
                }
            }
        }
        // Going back over a fully hidden page moves on to the page before it.
        if (isBackPressed) {
            if (countLayoutsOfPageMaxState == hiddenLayoutsList && hiddenLayoutsList != 0) {
                executeRestPageLogic()
            }
        }
    }

    fun checkIfSubNavigationIsHidden() {
        /** Hide the sub navigation depending on the type of the last layout of the page, when
         * hideSubNavigation is enabled in the advanced stream properties.
         */
        if (_formParameters?.streamProperties?.advanced?.hideSubNavigation == true) {
            // The current page must hold at least one component, because last() throws on an empty
            // page.
            when (
                FormNomenclatureStandardization.LayoutsFilter.map[viewComponentIndexedPages[page].last().viewComponent.type]
            ) {
                FormNomenclatureStandardization.LayoutsFilter.SingleLineInput,
                FormNomenclatureStandardization.LayoutsFilter.Textarea,
                FormNomenclatureStandardization.LayoutsFilter.ScreenShot,
                FormNomenclatureStandardization.LayoutsFilter.Link,
                FormNomenclatureStandardization.LayoutsFilter.Thumbs,
                FormNomenclatureStandardization.LayoutsFilter.Multimedia,
                FormNomenclatureStandardization.LayoutsFilter.Contact,
                FormNomenclatureStandardization.LayoutsFilter.PageBreak,
                FormNomenclatureStandardization.LayoutsFilter.CheckBox,
                null -> {
                    _hideSubNavigation.value = false
                }
                FormNomenclatureStandardization.LayoutsFilter.Category,
                FormNomenclatureStandardization.LayoutsFilter.Dropdown,
                FormNomenclatureStandardization.LayoutsFilter.Rating,
                FormNomenclatureStandardization.LayoutsFilter.NetPromoterScore,
                FormNomenclatureStandardization.LayoutsFilter.GoalCompletionRate,
                FormNomenclatureStandardization.LayoutsFilter.CustomerEffortScore,
                FormNomenclatureStandardization.LayoutsFilter.RadioButton,
                FormNomenclatureStandardization.LayoutsFilter.SectionBreak -> {
                    _hideSubNavigation.value = true
                }
            }
        } else {
            _hideSubNavigation.value = false
        }
    }

    fun closeForm() {
        viewModelScope.launch {
            _viewState.send(FormViewState(closeForm = true))
        }
    }

    /**
     * No effect on the first page. Going back turns auto-post off until setIsAutoPost enables it
     * again.
     */
    fun executeRestPageLogic() {
        if (page != 0) {
            /** Disable autopost functionality if back button is pressed */
            isAutoPostEnabled = false
            page--
            isBackPressed = true
            isForwardPressed = false
            viewModelScope.launch {
                _viewState.send(FormViewState(restPage = true))
                postMetricEvent(MetricEvent.PreviousPage())
            }
        }
    }

    /**
     * The last page is posted and its result is checked. Any other page is posted and the form
     * moves to the next page without waiting for the response.
     */
    fun handlePostData(page: Int) {
        /** Post data on click on next or submit button */
        viewModelScope.launch {
            if (isLastPage()) {
                postLastPage(page)
            } else {
                postData(page = page)
                executeAddPageLogic()
            }
        }
    }

    /** Map the common form data and the given eventName into the model of the post metrics request **/
    fun provideMetrics(eventName: String): MetricsModel {
        // page_number is one based and page is zero based, so the first page posts "1" and "0".
        val displayPage = page + 1
        /** Provide formData object according to metrics system **/
        val eventProps = EventProps(
            active_page = displayPage.toString(),
            event_trigger = _triggerEventName,
            form_completion_percentage = provideFormCompletionPercentage(page),
            form_type = _formParameters?.streamProperties?.slider_props?.type
                ?: "",
            organisation_id = _formParameters?.streamProperties?.organisation_id?.toString() ?: "",
            page_count = page.toString(),
            project_id = _formParameters?.streamProperties?.project_id?.toString() ?: "",
            subdomain = _formParameters?.sendOptions?.domain ?: "",
            trigger_method = _formParameters?.triggerType
        )

        val dextra = Dextra(eventName, eventProps)

        return MetricsModel(
            dextra,
            "",
            TimeProvider().instantDateTimeUTCDate,
            "",
            _formParameters?.surveyKey ?: "",
            feedbackID,
            "",
            "",
            "",
            DeviceInfo.device(),
            DeviceInfo.viewport()
        )
    }

    /**
     * Without a slider type the height is 94 percent. Otherwise the configured maximum is used,
     * falling back to 94 when it is missing. A value of 100 is also turned into 94, so a
     * configured 80 gives 80 and a configured 100 gives 94.
     */
    fun provideSlideHeightPercentage(): Int {
        return when (_formParameters?.streamProperties?.slider_props?.type.isNullOrEmpty()) {
            true ->
                maxHeightPercentage
            false -> {
                _formParameters?.streamProperties?.slider_props?.maxHeightPercentage
                    ?: maxHeightPercentage
            }
        }.let {
            if (it == 100) maxHeightPercentage else it
        }
    }

    fun searchIfViewComponentAlreadyExistsOrShouldBeCreated(
        layoutID: String,
        data: (
            hasError: Boolean,
            isPageLanguageChanged: Boolean,
            viewComponent: ViewComponent?
        ) -> Unit
    ) {
        try {
            // When the current page is indexed but has no component with this id, the callback is
            // not invoked at all.
            viewComponentIndexedPages[page].singleOrNull { it.layoutID == layoutID }?.also { viewComponent ->
                if (viewComponent.viewComponent.checkComponentVisibility() == false)
                    hiddenLayoutsList++

                /** Send to MainDialogContent() interface to check if we should compose or not. */
                data(
                    // If true skip view generation
                    true,
                    // If true we have to recompose also
                    viewComponent.currentLanguage != languageValue,
                    viewComponent.viewComponent
                ).also {
                    viewComponent.currentLanguage = languageValue
                }
            }
        } catch (e: Exception) {
            /** On failure pass the result of printOnlyExceptionsWhichAreNotIndexOutOfBoundsException()
             * and a null view component **/
            data(
                printOnlyExceptionsWhichAreNotIndexOutOfBoundsException(e),
                false,
                null
            )
        }
    }

    fun setApplicationLabel(applicationLabel: String?) {
        if (applicationLabel != null) {
            _applicationLabel = applicationLabel
        }
    }

    /**
     * Empty ids keep the previously set values.
     */
    fun setFeedbackIDAndCustomerID(feedbackID: String, customerID: String) {
        if (feedbackID.isNotEmpty()) {
            this.feedbackID = feedbackID
        }

        if (customerID.isNotEmpty()) {
            this.customerID = customerID
        }
    }

    /**
     * Set [isAutoPostEnabled] variable
     * Enable automatic posting of data
     * */
    fun setIsAutoPost(autoPost: Boolean?) {
        // A null value turns auto-post off.
        isAutoPostEnabled = autoPost ?: false
    }

    /** Reload the form data with the given language **/
    fun setLanguage(language: String?) {
        if (language != null) {
            getFormDataFromLocalDB(
                eventName = _triggerEventName,
                formKey = _formKey,
                languageVariableName = language,
                pageSpacePaginationList = null,
                theme = null
            )
        }
    }

    /**
     * Set notification email
     * */
    fun setNotificationEmail(email: String) {
        // Until this is called, executePostEmailNotificationAndCloseFormLogic treats the address
        // as missing.
        _notificationEmail = email
    }

    /** Auto post when the last visible question of the page has been answered **/

    fun shouldAutoPost(layoutPosition: Int) {
        // Nothing is posted once a Submit rule has fired, or while a visible question still
        // follows on the page. Non-last pages post only when auto-post is on, and the last page
        // only when lastPageAutoPost is set.
        if (!isSubmitViewLogicEngaged && isLastQuestionFromPage(layoutPosition)) {
            logging(
                "MainFormDialogViewModel.kt",
                "Auto posting..."
            )
            viewModelScope.launch {
                try {
                    when {
                        isAutoPostEnabledAndIsNotLastPage() -> {
                            if (checkComponentsDataIsValid()) {
                                logging(
                                    "MainFormDialogViewModel.kt",
                                    "Components data is valid..."
                                )
                                delay(250)
                                postData(page)
                                executeAddPageLogic()
                            }
                        }
                        isLastPage() && isLastPageAutoPosted -> {
                            if (checkComponentsDataIsValid()) {
                                logging(
                                    "MainFormDialogViewModel.kt",
                                    "Components data is valid..."
                                )
                                delay(250)
                                postLastPage(page)
                            }
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun validateEmail(
        emailFocusReceivedOnce: Boolean,
        email: String,
    ) {
        /** Execute email validation if onFocusReceived once has occurred */
        if (emailFocusReceivedOnce && email.isNotEmpty()) {
            /** Cancel the previous email validation event */
            validateEmailJob?.cancel()
            /** Execute email validation event */
            validateEmailJob = viewModelScope.launch(Dispatchers.Default) {
                // The previous validation is cancelled, so only input left unchanged for 300 ms is
                // validated. Empty input, or input before the field has had focus, sends no event
                // and does not cancel a running validation.
                delay(300)
                /** Send the email validation event */
                _emailValidationEvent.send(ValidationEmailEvent.Loading)
                /** Check if email is a valid email and send the result */
                _isEmailValidated = ValidateEmail()(
                    host = _formParameters?.sendOptions?.domain ?: "",
                    email = email
                )
                /** Send the email validation event result */
                if (_isEmailValidated) {
                    // The channel is rendezvous, so each send suspends until a collector takes the
                    // event.
                    _emailValidationEvent.send(ValidationEmailEvent.Validated)
                } else {
                    _emailValidationEvent.send(ValidationEmailEvent.NotValid)
                }
            }
        }
    }

    /**
     * Field types that get their own posting logic, keyed by the text before the last underscore
     * of a field.
     */
    internal sealed class ComplexLayoutsPostingEvent {
        object CheckBox : ComplexLayoutsPostingEvent()
        object RadioButton : ComplexLayoutsPostingEvent()
        object Contact : ComplexLayoutsPostingEvent()
        object Image : ComplexLayoutsPostingEvent()
        object Rating : ComplexLayoutsPostingEvent()
        object CES : ComplexLayoutsPostingEvent()

        companion object {
            val map = hashMapOf(
                "checkbox" to CheckBox,
                "radio" to RadioButton,
                "contact" to Contact,
                "screenshot" to Image,
                "rating" to Rating,
                "ces" to CES,
            )
        }
    }

    /**
     * Contact sub-fields, keyed by the text before the first underscore of a field.
     */
    internal sealed class ContactFieldsEvent {
        object Title : ContactFieldsEvent()
        object FirstName : ContactFieldsEvent()
        object Name : ContactFieldsEvent()
        object Email : ContactFieldsEvent()
        object Phone : ContactFieldsEvent()
        object Phone2 : ContactFieldsEvent()

        companion object {
            val map = hashMapOf(
                "title" to Title,
                "firstname" to FirstName,
                "name" to Name,
                "email" to Email,
                "phone" to Phone,
                "phone2" to Phone2,
            )
        }
    }

    /**
     * Each eventName is posted as the event name of the metric, and only when metrics are enabled.
     */
    internal sealed class MetricEvent {
        data class FormShown(val eventName: String = "Form shown") : MetricEvent()
        data class FormHidden(val eventName: String = "Form hidden") : MetricEvent()
        data class NextPage(val eventName: String = "Next page") : MetricEvent()
        data class PreviousPage(val eventName: String = "Previous page") : MetricEvent()
        data class FeedbackSent(val eventName: String = "Feedback sent") : MetricEvent()
    }

    /**
     * Validation results sent to the email layout, with Loading always sent first.
     */
    internal sealed class ValidationEmailEvent {
        object Loading : ValidationEmailEvent()
        object Validated : ValidationEmailEvent()
        object NotValid : ValidationEmailEvent()
    }
}
