/*
 * Shows a web form in a bottom sheet dialog and passes the form's page events back to the host
 * app. create() puts the form key and event name into the fragment arguments. It stores the
 * callbacks and the screenshot in shared companion fields. onViewCreated hands these values to
 * WebViewViewModel, whose url, token, theme, title, close and cancel flows then drive the WebView
 * and the dialog. Scripts injected on each page load forward DOM events through the JavaScript
 * bridge into the view model as form states. The sheet's dragging and height follow the WebView's
 * scroll position, touches and keyboard insets.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.ex.ViewTypeMeasuringEvent
import com.oblanor.oblanor_android_sdk.core.ex.collectLatestSafe
import com.oblanor.oblanor_android_sdk.core.ex.getColorResource
import com.oblanor.oblanor_android_sdk.core.ex.getDeviceScreenHeightSize
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.core.ex.setOnWindowInsetsListener
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.databinding.WebviewFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.jsinterface.JSInterface
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.WebViewViewModel
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.WebViewViewModel.FormEvents
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.ScrollableWebView

/**
 * The dialog and sheet setup runs in onStart. The view contents, collectors and WebView wiring are
 * set up in onViewCreated.
 */
internal class WebViewFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the view model outlives configuration changes
     * together with the fragment.
     */
    private val viewModel by viewModels<WebViewViewModel>()
    /**
     * Assigned in setWindowAndDialogBehaviours during onStart. The WebView touch listener and the
     * sheet callback read it, so they must only run after that assignment.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var _binding: WebviewFragmentBinding? = null
    /**
     * The last vertical scroll offset the WebView reported. A value above zero means the page is
     * scrolled down, and onStateChanged uses that to keep the sheet expanded.
     */
    private var fragmentWebViewScrollY: Int = 0
    private var viewPort: Int = 0
    /**
     * Makes the inset listener skip its first callback, so the initial inset dispatch does not
     * resize the sheet. It is cleared after that first call.
     */
    private var isFirstTimeKeyboardIsClosed: Boolean = true
    private var isFirstViewPortMeasure: Boolean = true
    /**
     * Throws a NullPointerException if read before onCreateView sets _binding.
     */
    private val binding: WebviewFragmentBinding get() = _binding!!

    /**
     * The form key and event name are read from the arguments that create() sets, which a
     * restored fragment keeps.
     */
    private val formKey: String get() = requireArguments().getString("formKey", "")
    private val eventName: String get() = requireArguments().getString("eventName", "")

    /**
     * The listeners and the screenshot live on the companion, not in the instance, so every
     * WebViewFragment shares them and a later create() replaces them for any fragment still
     * showing. A lambda can't be saved, and a screenshot is too large for the saved state.
     */
    companion object {
        /** Dialog conditionals */
        private var closedAction: Action = Action.empty
        // cancelAction fires on a dialog cancel (onCancel), when cancelForm emits true, and when
        // loading data fails. Only the failure case passes an exception as the fourth argument.
        private var cancelAction: Action = Action.empty

        /** Optional screenShot */
        private var screenShotBitmap: Bitmap? = null

        // bitmap may be null. It is passed unchanged to postScreenshotOrNot when the view is
        // created.
        fun create(
            formKey: String,
            bitmap: Bitmap?,
            eventName: String,
            closedAction: Action = Action.empty,
            cancelAction: Action = Action.empty,
        ): WebViewFragment {
            // The form key and event name go in the fragment's arguments; the other parameters reach
            // the fragment only through the companion fields set below.
            val fragment = WebViewFragment()
            fragment.arguments = bundleOf("formKey" to formKey, "eventName" to eventName)

            /** Settings params */
            this.cancelAction = cancelAction
            this.closedAction = closedAction
            this.screenShotBitmap = bitmap

            return fragment
        }
    }

    /**
     * Wraps one callback that receives the fragment plus optional feedback data, metrics and
     * exception. Every call in this file passes null for data and metrics.
     */
    data class Action(
        var listener: (
            sender: WebViewFragment,
            data: FeedbackPostModel?,
            metrics: MetricsModel?,
            sdkException: Exception?,
        ) -> Unit
    ) {
        companion object {
            /**
             * One shared instance whose listener does nothing. Because listener is a var, setting
             * it on this instance would change the default for every fragment that uses
             * Action.empty.
             */
            private val Empty: Action = Action { _, _, _, _ -> }
            val empty get() = Empty
        }
    }

    /** InitProgressBar*/
    private fun initProgressBar() {
        binding.progressBar.apply {
            // Tints the spinner with the theme's selectedControlColor, or with the resource colour
            // when no theme has loaded yet. The theme is read only once here, so a later theme
            // does not retint the spinner.
            indeterminateDrawable.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    viewModel.theme.value?.selectedControlColor
                        ?: getColorResource(requireContext(), R.color.progress_bar_blue),
                    BlendModeCompat.SRC_ATOP
                )
            )
            // Stays visible until formLoadedListener hides it.
            visible()
        }
    }

    private fun initWebViewClient() {
        binding.webView.webViewClient = object : WebViewClient() {
            // Load and redirect listeners are added when the page starts, and sent and hidden
            // listeners when it finishes. Each evaluateJS call adds another document listener.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                evaluateJS("oblanor_loaded", "formLoadedListener")
                evaluateJS("oblanor_redirect", "formRedirectListener")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                evaluateJS("oblanor_feedback_sent", "formSentListener")
                evaluateJS("oblanor_hidden", "formHiddenListener")
                // The metadata script runs only after the page has finished, so it targets the
                // loaded document.
                setMetaDataToWebView()
            }
        }
    }

    private fun initWebViewJSInterface() {
        // The name "OblanorSDK" must match the object the injected event-listener scripts call.
        binding.webView.addJavascriptInterface(object : JSInterface {
            /** WebViewFormStates*/
            @JavascriptInterface
            override fun formSentListener(jsonData: String) {
                // Sent and Redirect carry the raw JSON string. Opened and Hidden drop it.
                viewModel.setWebViewFormStates(FormEvents.Sent(jsonData))
            }

            @JavascriptInterface
            override fun formLoadedListener(jsonData: String) {
                // The bridge calls this on its own thread, so the view change is posted to the
                // main thread.
                binding.progressBar.post { binding.progressBar.gone() }
                viewModel.setWebViewFormStates(FormEvents.Opened)
                // Marks the web content as loaded, in addition to the Opened form state.
                viewModel.setWebLoaded(true)
            }

            @JavascriptInterface
            override fun formHiddenListener(jsonData: String) {
                viewModel.setWebViewFormStates(FormEvents.Hidden)
            }

            @JavascriptInterface
            override fun formRedirectListener(jsonData: String) {
                viewModel.setWebViewFormStates(FormEvents.Redirect(jsonData))
            }
        }, "OblanorSDK")
    }

    private fun initWebViewConfiguration() {
        binding.webView.settings
            .apply {
                // JavaScript must be on for both the injected listener scripts and the bridge
                // calls. DOM storage lets the page use localStorage.
                javaScriptEnabled = true
                useWideViewPort = true
                domStorageEnabled = true
            }
    }

    private fun initListeners() {
        /** Cancel WebView*/
        binding.ivClose.setOnClickListener {
            // The close button does not trigger onCancel, because dismiss() does not cancel the
            // dialog. This path therefore runs closedAction, not cancelAction.
            viewModel.cancelManually()
            /** Cancel Or Close the form ? -> closeForm()*/
            closeForm(true)
        }
        val decorView = dialog?.window?.decorView
        // When the keyboard is open, the sheet is sized to half the screen height. When it is
        // closed, the sheet returns to the view model's slide height percentage.
        setOnWindowInsetsListener(decorView, ViewTypeMeasuringEvent.Root.INSTANCE) { isKeyboardOpen, _, viewPortHeight ->
            if (!isFirstTimeKeyboardIsClosed) {
                if (isKeyboardOpen) setDialogMaxHeight(viewPortHeight) else setDialogMaxHeight()
            }
            isFirstTimeKeyboardIsClosed = false
        }
    }

    /** Collect states from viewModel*/
    private fun initCollectorsAndViewModelActions() {
        // The event name, form key and screenshot are handed to the view model before
        // getWebViewFragmentParameters() is called.
        viewModel.setEventName(eventName)
        viewModel.setFormKey(formKey)
        viewModel.postScreenshotOrNot(screenShotBitmap)
        viewModel.getWebViewFragmentParameters()

        /** Collect LatestState*/
        collectLatestSafe(this, viewModel.url) { loadWebViewUrl(it) }
        collectLatestSafe(this, viewModel.token) { sendScreenshotThroughJS(it) }
        collectLatestSafe(this, viewModel.theme) { setFragmentToolbarTheme(it) }
        collectLatestSafe(this, viewModel.title) { setFormTitle(it) }
        // closedAction runs for every emitted value, but the sheet is dismissed only when the
        // value is true.
        collectLatestSafe(this, viewModel.closeForm) {
            closeForm(it)
        }

        collectLatestSafe(this, viewModel.cancelForm) {
            // A false value is ignored.
            if (it) {
                cancelAction.listener(this, null, null, null)
                dismiss()
            }
        }
        collectLatestSafe(this, viewModel.gettingDataException) {
            // A null value is ignored. A non-null exception is reported through cancelAction and
            // the dialog is closed.
            it?.let { sdkException ->
                cancelAction.listener(this, null, null, sdkException)
                dismiss()
            }
        }
    }

    private fun setFormTitle(title: String?) {
        // A null title keeps the layout's existing text.
        title ?: return
        binding.tvWebViewFormTitle.text = title
    }

    private fun setFragmentToolbarTheme(theme: Theme?) {
        theme ?: return
        // mutate() gives this view its own drawable state, so the colour change does not reach
        // other views sharing that drawable. The cast requires the toolbar background to be a
        // GradientDrawable.
        val background = binding.webViewToolbar.background.mutate() as GradientDrawable

        background.setColor(theme.headerBgColor)
        binding.apply {
            ivClose.setColorFilter(theme.headerTextColor)
            tvWebViewFormTitle.setTextColor(theme.headerTextColor)
        }
    }

    private fun loadWebViewUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun sendScreenshotThroughJS(token: String) {
        if (viewModel.getDoSendScreenShot()) {
            // Defines a page-global screenToken prefixed with "token:". For example, a token of
            // abc becomes 'token:abc'. Nothing is sent when getDoSendScreenShot() is false.
            val script = "var screenToken = 'token:$token';"
            binding.webView.evaluateJavascript(script) { }
        }
    }

    private fun closeForm(shouldDismiss: Boolean) {
        // The listener fires before the dismissal, and also when shouldDismiss is false.
        closedAction.listener(this, null, null, null)
        if (shouldDismiss) {
            this.dismiss()
        }
    }

    /**
     * Runs from onStart, when the dialog window exists and requireView().parent is the sheet
     * container the behavior is attached to.
     */
    private fun setWindowAndDialogBehaviours() {
        dialog?.apply {
            /** SET UP DEFAULT BEHAVIOURS*/
            val window = window
            if (window != null) {
                /** Optional -> SET UP InputAdjust Mode*/
                this@WebViewFragment.dialog?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
                /** Set MATCH_PARENT behavior via code*/
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )

                // Clears the window background, so only the sheet's own views are drawn over the
                // host.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                /** BottomSheetBehaviors*/
                bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)

                bottomSheetBehavior.apply {
                    isFitToContents = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // The sheet starts expanded and not draggable. The touch listener on the
                    // WebView changes this afterwards.
                    isDraggable = false
                }
                /** OnlyDraggable by TopBar*/
                setToolbarOnlyDraggable()

                /** Callbacks */
                bottomSheetBehavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // For example, with a scroll offset of 120, an attempted drag snaps the
                        // sheet back to expanded. At offset 0 the drag proceeds.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING && fragmentWebViewScrollY > 0) {
                            /** Keep sliding and expanded*/
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // Hiding the sheet by dragging ends the dialog.
                            this@WebViewFragment.dismiss()
                        }
                    }
                })
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setToolbarOnlyDraggable() {
        // A touch down turns dragging off and a touch up turns it back on, so after the first lift
        // the sheet stays draggable until the next touch. Returning false lets the WebView still
        // handle every touch.
        binding.webView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    /** touch started, disable dragging*/
                    bottomSheetBehavior.isDraggable = false
                }

                MotionEvent.ACTION_UP -> {
                    /** touch end, enable dragging*/
                    bottomSheetBehavior.isDraggable = true
                }
            }
            false
        }
    }

    private fun setUpWebView() {
        // Stores only the new vertical offset t. The horizontal and old values are not used.
        binding.webView.onScrollChangedCallBack = object : ScrollableWebView.OnScrollChangeListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                fragmentWebViewScrollY = t
            }
        }
    }

    private fun setDialogMaxHeight(viewPortHeight :Int? = null) {
        // The view model also receives the device height for its own use.
        val slideHeightPercentage = viewModel.provideSlideHeightPercentage()
        val currentDeviceHeight = getDeviceScreenHeightSize(requireActivity())
        viewModel.setDisplayHeight(currentDeviceHeight)
        val percentageOfMaxHeight  = slideHeightPercentage.percentOf(currentDeviceHeight)

        viewPortHeight?.let { vpHeight ->
            if (isFirstViewPortMeasure) viewPort = vpHeight
            // With the keyboard open, the height is a fixed 50 percent of the device height. The
            // viewport height is only stored, in viewPort.
            val keyboardPercentageHeight = 50
            val heightForOpenKeyboardState = keyboardPercentageHeight.percentOf(currentDeviceHeight)

            binding.root.apply {
                layoutParams.height = heightForOpenKeyboardState
                // Reassigning layoutParams makes the view request a new layout with the changed
                // height.
                layoutParams = layoutParams
            }
        } ?: run {
            binding.root.apply {
                layoutParams.height = percentageOfMaxHeight
                layoutParams = layoutParams
            }
        }
    }

    /** JS Script to pass metaData*/
    private fun setMetaDataToWebView() {
        // When generateMetadataJson() returns null, no script runs.
        viewModel.generateMetadataJson()
            ?.let { script -> binding.webView.evaluateJavascript(script) { } }
    }

    /** MetaJSScript  for events*/
    private fun evaluateJS(event: String, listenerName: String) {
        val js = generateJavaScriptCodeForEventListener(
            event, listenerName
        )
        binding.webView.evaluateJavascript(js) {}
    }

    /** MetaScript*/
    private fun generateJavaScriptCodeForEventListener(
        event: String,
        listenerName: String
    ): String =
        "document.addEventListener('${event}', " +
                "function(data){ " +
                "var str = JSON.stringify(data.detail); " +
                "str = str.replace('\"key\":','\"formKey\":'); " +
                "OblanorSDK." + listenerName + "(str); " +
                "});"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created from it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The dialog places the root into the sheet container.
        _binding = WebviewFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        this.setWindowAndDialogBehaviours()
        this.setUpWebView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's state is written into the same bundle as the fragment's state.
        binding.webView.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The WebView state is restored only when a saved bundle exists.
        savedInstanceState?.let { binding.webView.restoreState(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /** Init progressbar*/
        initProgressBar()

        /** Init viewModel Collectors*/
        initCollectorsAndViewModelActions()

        /** Init listeners*/
        initListeners()

        /** InitWebViewConfig*/
        initWebViewConfiguration()

        /** InitWebViewClient*/
        initWebViewClient()

        /** InitWebViewJSInterface*/
        initWebViewJSInterface()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on a back press or an outside tap. The Cancel state and cancelAction both run
        // before the superclass handles the cancel.
        viewModel.setWebViewFormStates(FormEvents.Cancel)
        cancelAction.listener(this, null, null, null)
        super.onCancel(dialog)
    }
}
