/*
 * Backs a web-view feedback form dialog: it reads the form's stored data and rule from the local
 * database, builds the page URL and an injected metadata script, and turns events reported by the
 * page into form states on FormMetaDataBridge. Results reach the UI through rendezvous Channels
 * exposed as flows (view state, URL, upload token, close and cancel signals), and through
 * StateFlows for theme, title and load errors. Each value sent on a channel goes to a single
 * collector. The form key must be set before getWebViewFragmentParameters or postScreenshotOrNot
 * run, since both look data up by it. A screenshot is uploaded only when the form's layouts
 * contain a screenshot layout, and the returned token is then sent on to the page.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService
import com.oblanor.oblanor_android_sdk.data.models.post.DataModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.models.post.RedirectInfo
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormParameters
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.domain.events.FormData
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.GetFormDataFromLocalDatabase
import com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback.PostEncodedScreenshot
import com.oblanor.oblanor_android_sdk.ui.dialog.viewstate.FormViewState
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each dependency defaults to a fresh instance, so callers may pass replacements instead.
 */
internal class WebViewViewModel(
    private val postEncodedScreenshot: PostEncodedScreenshot = PostEncodedScreenshot(),
    private val getFormDataFromLocalDatabase: GetFormDataFromLocalDatabase = GetFormDataFromLocalDatabase(),
    private val localDatabaseService: LocalDatabaseService = LocalDatabaseService(),
) : ViewModel() {

    /**
     * True only after the latest screenshot upload succeeded. A failed upload resets it to false,
     * and it stays false when no upload is made.
     */
    private var doSendScreenshot: Boolean = false

    /**
     * Rendezvous channel: each send suspends until the UI collects it, and receiveAsFlow hands
     * each state to only one collector.
     */
    private val _viewState = Channel<FormViewState>()
    val viewState = _viewState.receiveAsFlow()

    /**
     * Guards getWebViewFragmentParameters so the URL is built only while the page is not yet
     * marked loaded. It is set through setWebLoaded.
     */
    var isWebViewLoaded = false
        private set

    /**
     * Filled by loadDataNormally on success. provideSlideHeightPercentage falls back to its
     * default while it is null.
     */
    private var formParameters: FormParameters? = null

    private var displayHeight: Int = 0

    /**
     * Set from the stored rule in getWebViewFragmentParameters. Every FeedbackPostModel carries
     * it, so it stays empty if feedback arrives before that lookup finds a rule.
     */
    private var domain: String = ""
    private var eventName: String = ""
    private var formKey: String = ""

    private val _url = Channel<String>()
    val url = _url.receiveAsFlow()

    private val _token = Channel<String>()
    val token = _token.receiveAsFlow()

    private val _theme = MutableStateFlow<Theme?>(null)
    val theme: StateFlow<Theme?> = _theme.asStateFlow()

    private val _title = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = _title.asStateFlow()

    private val _closeForm = Channel<Boolean>()
    val closeForm = _closeForm.receiveAsFlow()

    /**
     * Holds the last error from the data lookup in postScreenshotOrNot. A later success does not
     * clear it.
     */
    private val _gettingDataException = MutableStateFlow<Exception?>(null)
    val gettingDataException: StateFlow<Exception?> = _gettingDataException.asStateFlow()

    init {
        loadDataNormally()
    }

    fun getDoSendScreenShot(): Boolean { return doSendScreenshot }
    fun getFormParameters(): FormParameters? { return formParameters }

    fun getFormKey(): String { return formKey }

    fun setFormKey(formKey: String) {
        this.formKey = formKey
    }

    fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun setDisplayHeight(displayHeight: Int) {
        this.displayHeight = displayHeight
    }

    // Runs the suspending block for every element, one after another.
    private suspend fun <T> Iterable<T>.checkIfThereIsScreenshotInFormList(block: suspend (T) -> Unit) {
        for (element in this) block(element)
    }

    /**
     * Emits a loading state first. It then emits either an error state carrying the exception, or
     * a default state while storing the parameters and theme. Any other result leaves the loading
     * state as the last emission.
     */
    private fun loadDataNormally() {
        viewModelScope.launch {
            _viewState.send(FormViewState(isLoading = true))

            val data = getFormDataFromLocalDatabase(formKey, "")

            when(data) {
                is FormData.Error -> {
                    _viewState.send(FormViewState(
                        error = true,
                        exception = data.exception
                    ))
                }
                is FormData.Success -> {
                    _viewState.send(FormViewState())
                    formParameters = data.formParameters
                    _theme.value = data.theme
                }
                else -> Unit
            }
        }
    }

    private var isMetaDataSetAlready: Boolean = false

    /**
     * Upper bound and fallback for the slider height percentage.
     */
    private val maxHeightPercentage = 94

    /**
     * Only reports the cancel state. Unlike FormEvents.Cancel, it sends nothing on cancelForm.
     */
    fun cancelManually() {
        viewModelScope.launch {
            FormMetaDataBridge.setFormState(FormState.FormCanceled)
        }
    }

    fun generateMetadataJson(): String? {
        // While isMetaDataSetAlready is true, no script is built and null is returned.
        return if (!isMetaDataSetAlready) {
            val metaData = FormMetaDataBridge.getMetaData()
            // Entries are copied into a fresh map, so adding the version key leaves the bridge's
            // map untouched.
            val metaDataMap = mutableMapOf<String, String>()
            metaData.forEach {
                metaDataMap[it.key] = it.value
            }
            metaDataMap["SDK version"] = "Oblanor Android SDK 1.0.27"
            // Backslashes are doubled so the JSON survives the JavaScript string literal unchanged.
            val metaDataJson = Gson().toJson(metaDataMap).replace("\\", "\\\\")
            // With metadata a=b, the result is a statement like var metaData =
            // JSON.parse('{"a":"b", ...}'); for the page to run.
            val metaDataJsonString = "var metaData = JSON.parse('$metaDataJson');"
            Log.d("WebViewViewModel.kt", metaDataJsonString)
            metaDataJsonString
        } else null
    }

    fun getWebViewFragmentParameters() {
        if (!isWebViewLoaded) {
            viewModelScope.launch {
                // When no rule is stored for formKey, nothing is sent and the URL flow stays
                // silent.
                val searchForExistingRuleResult = localDatabaseService.searchForExistingRuleIdWithFormKey(formKey)
                searchForExistingRuleResult?.let {
                    val formRule = it.toDomain()
                    domain = formRule.domain
                    // Overrides any name given through setEventName. The rule must list at least
                    // one event, since first() throws on an empty list.
                    eventName = formRule.events.first()
                    // oblanor.server, when set (a stand-in), takes the place of the form's host.
                    val url = "${System.getProperty(AuthorizationHelper.SERVER_PROPERTY) ?: "https://${domain}"}/survey/public/webview?key=${formKey}"
                    _url.send(url)
                }
            }
        }
    }

    fun setWebLoaded(value: Boolean) {
        isWebViewLoaded = value
    }

    /**
     * A null screenshot does nothing. Otherwise, on the IO dispatcher, the form data is fetched
     * again and the theme and title are refreshed. Each screenshot layout found across all data
     * structures then triggers one upload, so two such layouts upload the same bitmap twice and
     * can send two tokens.
     */
    fun postScreenshotOrNot(screenshot: Bitmap?) {
        if (screenshot != null) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = getFormDataFromLocalDatabase(formKey, "")

            when(data) {
                is FormData.Error -> {
                    _gettingDataException.value = data.exception
                }
                is FormData.Success -> {
                    _theme.value = data.theme

                    val params = data.formParameters
                    _title.value = params?.form?.title

                    data.data?.forEach { formDataStructure ->
                        formDataStructure.layouts.checkIfThereIsScreenshotInFormList { layout ->
                            if (layout is Layouts.ScreenShot) {
                                val postActionResult =
                                    postEncodedScreenshot(screenshot)
                                // doSendScreenshot reflects only the result of the last upload in
                                // the loop.
                                when (postActionResult) {
                                    is ResponseSource.Error -> {
                                        doSendScreenshot = false
                                    }

                                    is ResponseSource.Success -> {
                                        doSendScreenshot = true
                                        // Suspends until the token flow is collected, which holds
                                        // up the remaining layouts in the loop.
                                        _token.send(postActionResult.data)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> Unit
            }


        } }
    }

    /**
     * Events reported by the web page. Sent and Redirect carry raw JSON, which
     * setWebViewFormStates parses with the helpers below.
     */
    internal sealed class FormEvents {
        object Opened : FormEvents()
        data class Sent(val jsonData: String) : FormEvents()
        object Hidden : FormEvents()
        object Cancel : FormEvents()
        data class Redirect(val jsonData: String) : FormEvents()
    }

    /**
     * Parsing never throws. Invalid JSON becomes an empty object, a missing feedback array leaves
     * the item list empty, and each missing field becomes an empty string. Example:
     * {"formKey":"k","feedback":[{"label":"L","value":"5"}]} yields one item (L, "", 5) and token
     * k.
     */
    private fun provideFeedbackPostModel(data: String): FeedbackPostModel {
        var script: String = ""
        val dataModelItems: MutableList<DataModel> = mutableListOf()
        val jsonObject = try { JSONObject(data) } catch (ex: Exception) { JSONObject() }

        try {
            val dataModelJsonArray = jsonObject.getJSONArray("feedback")
            for (i in 0 until dataModelJsonArray.length()) {
                val dataModelObject = dataModelJsonArray.getJSONObject(i)
                val label = try {
                    dataModelObject.getString("label")
                } catch (ex: Exception) {
                    ""
                }
                val type = try {
                    dataModelObject.getString("type")
                } catch (ex: Exception) {
                    ""
                }
                val value = try {
                    dataModelObject.getString("value")
                } catch (ex: Exception) {
                    ""
                }
                dataModelItems.add(DataModel(label, type, value))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The page's formKey field is what fills the token of the post model.
        script = try {
            jsonObject.getString("formKey")
        } catch (ex: Exception) {
            ""
        }

        return FeedbackPostModel(
            followUp = false,
            token = script,
            surveyId = 0,
            data = dataModelItems,
            domain = domain
        )
    }

    /**
     * Missing fields become empty strings with a null error. JSON that does not parse gives
     * all-empty fields, with the exception text as the last argument.
     */
    private fun provideRedirectInfoModel(data: String): RedirectInfo {
        try {
            val jsonObject = JSONObject(data)

            return RedirectInfo(
                event = try { jsonObject.getString("event") } catch (ex: Exception) { "" },
                formKey = try { jsonObject.getString("formKey") } catch (ex: Exception) { "" },
                formName = try { jsonObject.getString("formName") } catch (ex: Exception) { "" },
                triggerMethod = try { jsonObject.getString("triggerMethod") } catch (ex: Exception) { "" },
                url = try { jsonObject.getString("url") } catch (ex: Exception) { "" },
                null,
            )
        }  catch (ex: Exception) {
            ex.printStackTrace()
            return RedirectInfo("", "", "", "", "", ex.toString())
        }
    }

    /**
     * Returns 94 when the slider type is null or empty. Otherwise it returns the configured
     * percentage, or 94 when that is absent or above 94. Example: 80 gives 80, and 97 gives 94.
     */
    fun provideSlideHeightPercentage(): Int {
        return if (formParameters?.streamProperties?.slider_props?.type.isNullOrEmpty()) maxHeightPercentage else {
            val height = formParameters?.streamProperties?.slider_props?.maxHeightPercentage ?: maxHeightPercentage
            if (height == 100 || height > 94) {
                maxHeightPercentage
            } else {
                height
            }
        }
    }

    /**
     * Maps each page event to a FormMetaDataBridge state in its own coroutine. Hidden and Cancel
     * additionally signal closeForm or cancelForm, whose sends suspend until the UI collects them.
     */
    fun setWebViewFormStates(formEvents: FormEvents) {
        viewModelScope.launch {
            when (formEvents) {
                is FormEvents.Opened -> {
                    logging("WebViewViewModel.kt", "Web view has been opened.")
                    FormMetaDataBridge.setFormState(FormState.FormOpened)
                }

                is FormEvents.Sent -> {
                    logging("WebViewViewModel.kt", "Web view has posted feedback.")
                    val data = formEvents.jsonData
                    val feedbackPostModel = provideFeedbackPostModel(data = data)
                    FormMetaDataBridge.setFormState(FormState.FormSent(feedbackPostModel = feedbackPostModel))
                }

                is FormEvents.Hidden -> {
                    logging("WebViewViewModel.kt", "Web view has been closed.")
                    FormMetaDataBridge.setFormState(FormState.FormClosed)
                    _closeForm.send(true)
                }

                is FormEvents.Cancel -> {
                    logging("WebViewViewModel.kt", "Web view has been cancelled.")
                    FormMetaDataBridge.setFormState(FormState.FormCanceled)
                    _cancelForm.send(true)
                }

                is FormEvents.Redirect -> {
                    // The logged url is empty when the payload lacks it or fails to parse.
                    val urlInfo = provideRedirectInfoModel(data = formEvents.jsonData)
                    logging("WebViewViewModel.kt", "Web view has been redirected to " + urlInfo.url)
                    FormMetaDataBridge.setFormState(
                        FormState.Redirected(
                            redirectInfo = urlInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * Only FormEvents.Cancel sends on it, not cancelManually. Each signal reaches one collector.
     */
    private val _cancelForm = Channel<Boolean>()
    var cancelForm = _cancelForm.receiveAsFlow()

}
