/*
 * Shows a feedback form as a full-height bottom sheet, one page at a time, and connects its
 * navigation, screenshot and translation controls to MainFormDialogViewModel. create() puts the
 * caller's callbacks, identifiers and language in companion fields, and the form data, theme and
 * screenshot in the new instance. onViewCreated passes these to the view model and starts
 * collecting its flows. Each page emission, page move or picked image clears parentLinearLayout
 * and runs createFormViewsAndLogic. That method asks the view model for a cached component per
 * layout id, or creates and registers a new one. Closing goes through cancelAction (cancel, close
 * arrow, error) or closedAction (sent form), each given this fragment and a FormHidden metric.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.dialog.DialogFragmentLauncher
import com.oblanor.oblanor_android_sdk.core.ex.ViewTypeMeasuringEvent
import com.oblanor.oblanor_android_sdk.core.ex.collectLatestSafe
import com.oblanor.oblanor_android_sdk.core.ex.getDeviceScreenHeightSize
import com.oblanor.oblanor_android_sdk.core.ex.getDeviceScreenWidthSize
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.handleStorageImageResult
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.core.ex.openStorage
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.core.ex.setOnWindowInsetsListener
import com.oblanor.oblanor_android_sdk.core.ex.showActionSnackBar
import com.oblanor.oblanor_android_sdk.core.ex.showDialogFragment
import com.oblanor.oblanor_android_sdk.core.ex.showSnackBar
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.slideInRight
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.metrics.MetricsModel
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.databinding.MainFormDialogFragmentBinding
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormDataStructure
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.FormParameters
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.fragments.translations.TranslationsDialogFragment
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.dialog.viewstate.FormViewState
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ExitPageComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.LayoutIDAndViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot.ScreenShotViewState
import com.oblanor.oblanor_android_sdk.domain.definitions.FormNomenclatureStandardization.Layouts
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.BarRatingComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.CategoryComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.CheckboxComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ContactComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.DropdownComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.GoalCompletionRateComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.LinkComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.MultimediaComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.PageStarterComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.RadioButtonComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SingleLineInputComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.SmileyRatingComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.TextAreaComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ThumbsComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ces.CustomerEffortScoreComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.npscomponent.NetPromoterScoreComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.numericrating.NumericRatingComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot.ScreenShotComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.starrating.StarRatingComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFormDialogFragment : BottomSheetDialogFragment() {
    /**
     * _binding is null until onCreateView inflates the layout, and binding throws a
     * NullPointerException if it is read before then. Every method below that touches views
     * therefore depends on running after onCreateView.
     */
    private var _binding: MainFormDialogFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the pages of the form. Each FormDataStructure is one page, and createFormViewsAndLogic
     * turns that page's layouts into components. create() sets it, and every formPagination
     * emission replaces it. It stays null on an instance that was not built through create(), and
     * initObservers checks for that.
     */
    private var formData: MutableList<FormDataStructure>? = null
    /**
     * Given to the view model once in initObservers. The rest of the class reads
     * viewModel.formParameters rather than this field.
     */
    private var formParameters: FormParameters? = null
    /**
     * The exit page component built by showExitPage. It is null until the exit page has been
     * shown.
     */
    private var exitPageComponent: ExitPageComponent? = null
    /**
     * Colours for the header, buttons and components. It starts as the theme passed to create()
     * and is replaced by viewModel.formTheme on each formPagination emission. Every reader handles
     * null, through theme?.run or a Color.WHITE fallback.
     */
    internal var theme: Theme? = null
    /**
     * The screenshot passed to create(). It is only copied into viewModel.defaultScreenShot in
     * initObservers, and the screenshot component reads it from there.
     */
    private var defaultScreenShot: Bitmap? = null
    /**
     * Scoped to this fragment through viewModels(), so the page index, cache lookups and flags
     * kept there outlive a configuration change of the fragment's view.
     */
    internal val viewModel: MainFormDialogViewModel by viewModels()

    /**
     * Passed to showDialogFragment when the translations dialog opens.
     */
    private val dialogLauncher = DialogFragmentLauncher()

    /**
     * Set in onStart from the sheet container that wraps this fragment's view.
     * setToolbarOnlyDraggable runs after that assignment because its touch listener writes
     * isDraggable on this behaviour.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Wraps the callback handed to create(). The listener receives this fragment, optional post
     * data, the metric built for the closing event and an optional exception. Every call site in
     * this class passes null for the post data.
     */
    data class Action(
        var listener: (
            dialogFragment: MainFormDialogFragment,
            data: FeedbackPostModel?,
            metric: MetricsModel?,
            e: Exception?
        ) -> Unit
    ) {
        companion object {
            /**
             * Empty is one shared no-op instance, used as the default for both cancelAction and
             * closedAction, and empty returns it through a getter.
             */
            @Suppress("PrivatePropertyName")
            private val Empty =
                Action(listener = { _, _, _, _ -> })
            val empty
                get() = Empty
        }
    }

    /**
     * These fields belong to the class, not to an instance. Every create() call overwrites them,
     * so all instances share the identifiers, language and callbacks from the most recent call.
     */
    companion object {
        /**
         * Refers to whichever instance last ran onViewCreated. Reading it before any instance has
         * reached that point throws UninitializedPropertyAccessException.
         */
        lateinit var mDialog: MainFormDialogFragment
        private var cancelAction: Action = Action.empty
        /**
         * formKey, eventName and language are sent to getFormDataFromLocalDB in initObservers, and
         * feedbackID and customerID go to setFeedbackIDAndCustomerID. Their empty starting values
         * only hold until the first create().
         */
        private var formKey = ""
        private var eventName = ""
        private var feedbackID = ""
        private var customerID = ""
        /**
         * Called once a sent form's 1500 ms close sequence finishes, just before dismiss. It is
         * internal, while cancelAction stays private.
         */
        internal var closedAction: Action = Action.empty
        private var language = ""
        /**
         * Builds the fragment and records its inputs. If the caller leaves out cancelAction or
         * closedAction, the shared callback is reset to Action.empty; a callback from an earlier
         * create() is not kept.
         */
        fun create(
            formKey: String,
            eventName: String,
            cancelAction: Action = Action.empty,
            screenshot: Bitmap?,
            feedbackID: String,
            customerID: String,
            closedAction: Action = Action.empty,
            language: String,
            formData: MutableList<FormDataStructure>,
            theme: Theme,
            formParameters: FormParameters?
        ): MainFormDialogFragment {
            val frameDialogFragment = MainFormDialogFragment()
            MainFormDialogFragment.formKey = formKey
            MainFormDialogFragment.eventName = eventName
            MainFormDialogFragment.cancelAction = cancelAction
            // The screenshot, form data, theme and parameters go into instance fields, not into an
            // arguments Bundle. An instance the framework recreates through the empty constructor
            // has them null, so initObservers skips the load request.
            frameDialogFragment.defaultScreenShot = screenshot
            MainFormDialogFragment.feedbackID = feedbackID
            MainFormDialogFragment.customerID = customerID
            MainFormDialogFragment.closedAction = closedAction
            MainFormDialogFragment.language = language

            frameDialogFragment.formData = formData
            frameDialogFragment.theme = theme
            frameDialogFragment.formParameters = formParameters
            return frameDialogFragment
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by a back press or a tap outside the sheet.
     * dismiss() does not call it, so the close-arrow and error paths call cancelAction themselves
     * and it still runs only once.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logging("MainFormDialogFragment.kt", "Dialog cancelled.")
        // Post data and exception are null here. The metric comes from the view model for the
        // FormHidden event name.
        cancelAction.listener(
            this@MainFormDialogFragment, null,
            viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        // STYLE_NORMAL keeps the default window frame and applies the AppBottomSheetDialogTheme
        // style resource.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent; the inflater and
        // container arguments are not used. _binding is assigned before the root is returned so
        // later lifecycle callbacks can use binding.
        _binding = MainFormDialogFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    // Only the header drags the bottom sheet; touches on the form content disable dragging
    private fun setToolbarOnlyDraggable() {
        // The listener returns false, so the scroll view still receives and handles the event.
        // ACTION_DOWN turns sheet dragging off and ACTION_UP turns it back on; any other action
        // leaves the current setting unchanged.
        binding.parentNestedScrollView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    bottomSheetBehavior.isDraggable = false
                }
                MotionEvent.ACTION_UP -> {
                    bottomSheetBehavior.isDraggable = true
                }
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart. It does nothing when there is no dialog, and returns early when
        // the dialog has no window.
        val dialog = dialog
        if (dialog != null) {
            val window: Window = dialog.window ?: return
            // ADJUST_RESIZE lets the window shrink when the soft keyboard opens. The insets
            // listener set in initListeners then resizes the sheet through setDialogMaxHeight.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The window fills the screen in both directions and gets a transparent background, so
            // only the sheet's own drawables are visible. setDialogMaxHeight decides how tall the
            // content actually is.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // In a BottomSheetDialog the fragment's view sits inside the sheet container, so its
            // parent is the view that carries BottomSheetBehavior. The behaviour is looked up
            // again on every start.
            bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
            // With isFitToContents and STATE_EXPANDED, the sheet opens at its full content height,
            // which setDialogMaxHeight controls through the root's layout params.
            bottomSheetBehavior.isFitToContents = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            setToolbarOnlyDraggable()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set first so that mDialog refers to this instance before any observer or listener runs.
        mDialog = this
        // initObservers runs first, so the view model receives its load request before the
        // listeners, the application label and the branding check. The branding check reads view
        // model state.
        initObservers()
        initListeners()
        setApplicationLabel()
        determineBrandingViewVisibility()
    }

    /**
     * Branding is hidden only when disableBranding is exactly true. Missing parameters, missing
     * stream properties or a null flag all keep it visible. The check runs once, with the
     * formParameters the view model holds when onViewCreated runs.
     */
    private fun determineBrandingViewVisibility() {
        val disableBranding: Boolean? =
            viewModel.formParameters?.streamProperties?.disableBranding
        binding.clBrandingContainer.visibility =
            if (disableBranding == true) View.GONE else View.VISIBLE
    }

    private fun initListeners() {
        // Attached to the dialog window's decor view and measured against the nested scroll view
        // type. The callback receives whether the keyboard is open and its height.
        setOnWindowInsetsListener(dialog?.window?.decorView, ViewTypeMeasuringEvent.NestedScrollView.INSTANCE) { isOpen, _, keyboardHeight ->
            if (!viewModel.isFirstTimeKeyboardIsClosed) {
                if (isOpen) {
                    setDialogMaxHeight(keyboardHeight)
                } else {
                    setDialogMaxHeight()
                }
            }
            viewModel.isFirstTimeKeyboardIsClosed = false
        }

        // Opens the language picker. The button is shown or hidden by the useTranslationToggle
        // collector in initObservers.
        binding.languageButton.setOnClickListener {
            showTranslationsDialog()
        }
    }

    private fun initObservers() {
        // Only an instance built by create() has formData, so only then does the view model
        // receive the screenshot, identifiers, language and page data. Otherwise the collectors
        // below work with whatever the view model already holds.
        if (formData != null) {
            // The default screenshot is handed over before the load call, ahead of any page build
            // that creates a screenshot component.
            viewModel.defaultScreenShot = defaultScreenShot
            viewModel.setFeedbackIDAndCustomerID(feedbackID, customerID)
            viewModel.getFormDataFromLocalDB(
                eventName,
                formKey,
                language,
                formData,
                theme,
                formParameters
            )
        }

        // Each view state drives button visibility, page moves, the exit page, closing and the
        // error snackbar through updateUI.
        collectLatestSafe(this, viewModel.viewState) { viewState ->
            updateUI(viewState)
        }
        // Old page views are removed first so they do not stay next to the new ones. Then formData
        // and theme are taken from the emission and the view model before the rebuild, because
        // createFormViewsAndLogic reads both.
        collectLatestSafe(this, viewModel.formPagination) { formDataPage ->
            binding.parentLinearLayout.removeAllViews()
            formData = formDataPage.toMutableList()
            theme = viewModel.formTheme
            createFormViewsAndLogic()
        }
        // When sub-navigation is hidden, the whole Previous/Continue bar is removed, not just
        // single buttons.
        collectLatestSafe(this, viewModel.hideSubNavigation) { hideSubnavigation ->
            hideBackNextPageButton(hideSubnavigation)
        }
        // The language button follows the translation toggle on every emission.
        collectLatestSafe(this, viewModel.useTranslationToggle) { useTranslation ->
            binding.languageButton.visibility =
                if (useTranslation) View.VISIBLE else View.GONE
        }
    }

    /**
     * Applies one FormViewState in a fixed order: loading visibilities first, then the
     * sub-navigation override, then the one-shot actions. The flags are not exclusive, and each
     * one that is set is acted on in this order within the same call.
     */
    private fun updateUI(state: FormViewState) {
        with(binding) {
            btnContinueOrSend.visibility =
                if (state.isLoading) View.GONE else View.VISIBLE
            awaitButton.visibility =
                if (state.isLoading) View.VISIBLE else View.GONE
            // Loading replaces the send button with awaitButton. Previous is hidden when
            // checkBackButtonVisibility returns true for the current loading value, so the view
            // model decides whether it shows.
            btnPrevious.visibility =
                if (viewModel.checkBackButtonVisibility(state.isLoading)) View.GONE else View.VISIBLE
        }
        // When the form is loading with sub-navigation hidden, the page-breaker bar is forced
        // visible with only awaitButton in it. This overrides the visibilities set just above and
        // a clPageBreaker hidden by hideBackNextPageButton.
        if (state.isLoadingAndSubNavigationHidden) {
            binding.awaitButton.slideInRight()
            binding.btnPrevious.visibility = View.GONE
            binding.btnContinueOrSend.visibility = View.GONE
            binding.awaitButton.visibility = View.VISIBLE
            binding.clPageBreaker.visibility = View.VISIBLE
        }
        // Example: a state with both addPage and showExitPage set first rebuilds the page and then
        // replaces it with the exit page. closeForm dismisses at once, while
        // formSentAndShouldClose dismisses only after its delay.
        if (state.formSentAndShouldClose) closeFormButtonAnimationAndUILogic()
        if (state.addPage) addPage()
        if (state.restPage) restPage()
        if (state.showExitPage) showExitPage()
        if (state.closeForm) {
            logging("MainFormDialogFragment.kt", "Form closed by termination process.")
            dismiss()
        }
        // The snackbar stays until OK is tapped. Only then is the dialog dismissed and
        // cancelAction called, with the state's exception passed on so the caller can see why
        // sending failed.
        if (state.error) {
            binding.root.showActionSnackBar(
                getString(R.string.ok),
                "Oops, we got an error! We'll retry to send your feedback later.",
                Snackbar.LENGTH_INDEFINITE
            ) {
                dismiss()
                cancelAction.listener(
                    this@MainFormDialogFragment, null,
                    viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
                    state.exception
                )
            }
        }
    }

    /**
     * Runs the sent-form close sequence in lifecycleScope. Under repeatOnLifecycle(STARTED), the
     * block is cancelled if the fragment stops during the 1500 ms wait, and it starts again from
     * the top on the next start. closedAction therefore fires only after a full wait while
     * started. dismiss then takes the fragment down, which ends the repeat.
     */
    private fun closeFormButtonAnimationAndUILogic() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    binding.btnContinueOrSend.visibility = View.GONE
                    // setSentFormUX switches awaitButton to its sent appearance before it is made
                    // visible, so the button does not show its previous look first.
                    binding.awaitButton.setSentFormUX()
                    binding.awaitButton.visibility = View.VISIBLE
                    binding.btnPrevious.visibility = View.GONE
                    delay(1500)
                    // closedAction runs before dismiss, so the listener still receives a fragment
                    // that is attached.
                    closedAction.listener.invoke(
                        this@MainFormDialogFragment,
                        null,
                        viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
                        null
                    )
                    logging("MainFormDialogFragment.kt", "Form closed by termination process.")
                    dismiss()
                }
            }
        }
    }

    /**
     * Rebuilds the current page into parentLinearLayout; every caller clears the container first.
     * It sets up the header, theme, height and navigation, then turns each layout of
     * formData[viewModel.page] into a component, reattaching cached ones and collecting new ones,
     * and finally reports the page to the view model. viewModel.page must be a valid index into
     * formData, or the lookup throws IndexOutOfBoundsException.
     */
    private fun createFormViewsAndLogic() {
        formData?.run {
            // An empty page list returns before any header or listener setup and leaves the
            // cleared container empty. A null formData skips the whole run block.
            if (this.isEmpty()) return
            // The theme and height are applied on every page build, so a theme replaced by
            // formPagination reaches the header and buttons.
            setFrameDialogTheme()
            setDialogMaxHeight()
            setUpFormTitle()
            // Dots or the progress bar are set up only on the first build. The next two calls
            // update whichever one is visible on every build.
            setUpDotViewOrProgressbar()
            setCurrentDotIfDotViewIsVisible()
            setProgressbarProgressIfProgressbarIsVisible()
            // The listeners are set again on each build. setOnClickListener replaces the previous
            // listener, so one click still triggers one action.
            initPageBreakerButtonListeners()
            with(viewModel) {
                // Reset on each build. Only components created in this build increment it, so
                // components reused from the cache are not counted. The view model calls after the
                // loop run with this count.
                hiddenLayoutsList = 0

                // Holds only the components created in this build, each paired with its layout id
                // and the language in use when it was made. It is handed to
                // addPageListToViewComponentPages after the loop.
                val componentPageList = mutableListOf<LayoutIDAndViewComponent>()

                // Here this@run is formData and page is the view model's current page. Layouts are
                // walked in order, so cached views are re-added to parentLinearLayout in layout
                // order. index is the position within the page and goes to the constructors that
                // take one.
                with(this@run[page].layouts) {
                    this.forEachIndexed { index, it ->
                        when (val layout = it) {
                            is FormNomenclatureStandardization.Layouts.Contact ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isCache, isClickable, viewComponent ->
                                    // A cached component gets the same setup as a new one and is then attached to
                                    // parentLinearLayout. componentPageList, the hidden count and the block rules stay as set
                                    // on first build.
                                    if (isCache) {
                                        // The cache returns the component created for this layout
                                        // id, and the cast expects a ContactComponent; a component
                                        // of another type would throw ClassCastException.
                                        val cachedView = viewComponent as ContactComponent
                                        cachedView.setTitle(
                                            layout.title,
                                            layout.properties.required
                                        )
                                        cachedView.setTheme(this@MainFormDialogFragment.theme)
                                        cachedView.initTooltipLogic(layout.tooltip)
                                        cachedView.setAttributes(
                                            layout.properties.contactElements,
                                            this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                            layout.properties.businessOnly ?: false
                                        )
                                        binding.parentLinearLayout.addView(cachedView.binding.root)
                                    } else {
                                        // The new contact component is not given an index, unlike
                                        // the rating, dropdown and choice components.
                                        // LayoutIDAndViewComponent records layout.id and
                                        // languageValue at creation.
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                ContactComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                ).also {
                                                    it.setTitle(
                                                        layout.title,
                                                        layout.properties.required
                                                    )
                                                    it.setTheme(this@MainFormDialogFragment.theme)
                                                    it.initTooltipLogic(layout.tooltip)
                                                    it.setAttributes(
                                                        layout.properties.contactElements,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        layout.properties.businessOnly ?: false
                                                    )
                                                    // components that start hidden are counted in viewModel.hiddenLayoutsList
                                                    if (!it.checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )

                                        )
                                        // Block rules are registered only when a component is
                                        // created, so rebuilding the same page does not register
                                        // them again.
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.Dropdown ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExisting, flag, gridComponent ->
                                    if (isExisting) {
                                            // gridComponent is the cached instance. After this
                                            // cast it is smart-cast, so the run block below can
                                            // call DropdownComponent members directly.
                                            gridComponent as DropdownComponent
                                            val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                            layout.also {
                                                gridComponent.run {
                                                    setTitle(it.title, it.properties.required)
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    initTooltipLogic(it.tooltip)
                                                    setAttributes(it.properties, errorText)
                                                    // Inside run, binding resolves to the component's
                                                    // binding, so its root is added to the fragment's
                                                    // parentLinearLayout, which is named explicitly.
                                                    this@MainFormDialogFragment.binding.parentLinearLayout.addView(binding.root)
                                                }
                                            }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                DropdownComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).also { component ->
                                                    val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                                    layout.also {
                                                        component.run {
                                                            setTitle(it.title, it.properties.required)
                                                            setTheme(this@MainFormDialogFragment.theme)
                                                            initTooltipLogic(it.tooltip)
                                                            setAttributes(it.properties, errorText)
                                                            if (!checkComponentVisibility())
                                                                this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                        }
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        // Registered after the component has been added to
                                        // componentPageList, as in every other creating branch.
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.PageBreak -> {
                                // A page break creates no view. It sets the view model's auto-post
                                // flag and the button labels. On the last page, when the submit
                                // button is shown, setFinalBreaker later overwrites both labels.
                                setIsAutoPost(it.autoPost)
                                binding.btnPrevious.text = it.prevLabel
                                binding.btnContinueOrSend.text = it.nextLabel
                            }
                            is FormNomenclatureStandardization.Layouts.SectionBreak -> {
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isCache, isClickable, viewComponent ->
                                    // A cached component is only re-titled and attached again. It is not re-added to
                                    // componentPageList, the hidden count or the block rules, because those are set once on
                                    // first build.
                                    if (isCache) {
                                        val cachedView = viewComponent as PageStarterComponent
                                        cachedView.setTitle(layout.title)
                                        cachedView.setAttributes(layout.properties)
                                        binding.parentLinearLayout.addView(cachedView.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                PageStarterComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                ).also {
                                                    // Section breaks receive only a title and
                                                    // attributes: no theme, tooltip or error texts.
                                                    it.setTitle(layout.title)
                                                    it.setAttributes(layout.properties)
                                                    // components that start hidden are counted in viewModel.hiddenLayoutsList
                                                    if (!it.checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                }

                                                ,
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )

                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }
                            }
                            is FormNomenclatureStandardization.Layouts.StarsRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isCache, isClickable, viewComponent ->
                                    // A cached component is re-titled, re-themed and attached again. componentPageList, the
                                    // hidden count and the block rules are left as they were set on first build.
                                    if (isCache) {
                                        val cachedView = viewComponent as StarRatingComponent
                                        cachedView.setTitle(
                                            layout.title,
                                            layout.properties.required
                                        )
                                        cachedView.setTheme(this@MainFormDialogFragment.theme)
                                        cachedView.initTooltipLogic(layout.tooltip)
                                        cachedView.setAttributes(
                                            layout.properties,
                                            this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                            isClickable
                                        )
                                        binding.parentLinearLayout.addView(cachedView.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                StarRatingComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).also {
                                                    it.setTitle(
                                                        layout.title,
                                                        layout.properties.required
                                                    )
                                                    it.setTheme(this@MainFormDialogFragment.theme)
                                                    it.initTooltipLogic(layout.tooltip)
                                                    // true is passed here where the cached branch passes
                                                    // the lookup's flag.
                                                    it.setAttributes(
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        true
                                                    )
                                                    // components that start hidden are counted in viewModel.hiddenLayoutsList
                                                    if (!it.checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )

                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.TextArea ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isCache, isClickable, viewComponent ->
                                    // Reuses a cached component: title, theme, tooltip and attributes are applied again before
                                    // it is attached. componentPageList, the hidden count and the block rules keep what was
                                    // set on first build.
                                    if (isCache) {
                                        val cachedView = viewComponent as TextAreaComponent
                                        cachedView.setTitle(
                                            layout.title,
                                            layout.properties.required
                                        )
                                        cachedView.setTheme(this@MainFormDialogFragment.theme)
                                        cachedView.initTooltipLogic(layout.tooltip)
                                        // Text areas take no flag argument, so the lookup's second
                                        // value plays no part in this branch.
                                        cachedView.setAttributes(
                                            layout.properties,
                                            this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                        )
                                        binding.parentLinearLayout.addView(cachedView.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                TextAreaComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                ).also {
                                                    it.setTitle(
                                                        layout.title,
                                                        layout.properties.required
                                                    )
                                                    it.setTheme(this@MainFormDialogFragment.theme)
                                                    it.initTooltipLogic(layout.tooltip)
                                                    it.setAttributes(
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                                    )
                                                    // components that start hidden are counted in viewModel.hiddenLayoutsList
                                                    if (!it.checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )

                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.NumericRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExisting, flag, gridComponent ->
                                    if (isExisting) {
                                        gridComponent as NumericRatingComponent
                                        val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                        layout.also {
                                            gridComponent.run {
                                                // Numeric, smiley and bar ratings apply the theme
                                                // before the title. On reuse they pass the lookup's
                                                // flag to setAttributes, and when new they pass
                                                // true.
                                                setTheme(this@MainFormDialogFragment.theme)
                                                setTitle(it.title, it.properties.required)
                                                initTooltipLogic(it.tooltip)
                                                setAttributes(it.properties, errorText, flag)
                                                this@MainFormDialogFragment.binding.parentLinearLayout.addView(binding.root)
                                            }
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                NumericRatingComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).also { component ->
                                                    val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                                    layout.also {
                                                        component.run {
                                                            setTheme(this@MainFormDialogFragment.theme)
                                                            setTitle(it.title, it.properties.required)
                                                            initTooltipLogic(it.tooltip)
                                                            // A new numeric rating always receives true as the
                                                            // final setAttributes argument.
                                                            setAttributes(it.properties, errorText, true)
                                                            if (!checkComponentVisibility())
                                                                this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                        }
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.SmileyRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExisting, flag, gridComponent ->
                                    if (isExisting) {
                                        gridComponent as SmileyRatingComponent
                                        val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                        layout.also {
                                            gridComponent.run {
                                                setTheme(this@MainFormDialogFragment.theme)
                                                setTitle(it.title, it.properties.required)
                                                initTooltipLogic(it.tooltip)
                                                // The cached smiley rating receives flag from the
                                                // lookup, matching the numeric and bar branches.
                                                setAttributes(it.properties, errorText, flag)
                                                this@MainFormDialogFragment.binding.parentLinearLayout.addView(binding.root)
                                            }
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                SmileyRatingComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).also { component ->
                                                    val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                                    layout.also {
                                                        component.run {
                                                            setTheme(this@MainFormDialogFragment.theme)
                                                            setTitle(it.title, it.properties.required)
                                                            initTooltipLogic(it.tooltip)
                                                            setAttributes(it.properties, errorText, true)
                                                            if (!checkComponentVisibility())
                                                                this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                        }
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.BarRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExisting, flag, gridComponent ->
                                    if (isExisting) {
                                        gridComponent as BarRatingComponent
                                        layout.also {
                                            val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                            gridComponent.run {
                                                setTheme(this@MainFormDialogFragment.theme)
                                                setTitle(it.title, it.properties.required)
                                                initTooltipLogic(it.tooltip)
                                                // The error texts are read inside layout.also here,
                                                // but they are the same formParameters text errors
                                                // used by the other branches.
                                                setAttributes(it.properties, errorText, flag)
                                                this@MainFormDialogFragment.binding.parentLinearLayout.addView(binding.root)
                                            }
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                BarRatingComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).also { component ->
                                                    val errorText = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors
                                                    layout.also {
                                                        component.run {
                                                            setTheme(this@MainFormDialogFragment.theme)
                                                            setTitle(it.title, it.properties.required)
                                                            initTooltipLogic(it.tooltip)
                                                            setAttributes(it.properties, errorText, true)
                                                            if (!checkComponentVisibility())
                                                                this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                        }
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.NetPromoterScore ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { preLoad, isFirstPair, viewComponent ->
                                    if (preLoad) {
                                        (viewComponent as NetPromoterScoreComponent).apply {
                                            // Both branches apply this@MainFormDialogFragment.theme before setting title and attributes.
                                            setTheme(this@MainFormDialogFragment.theme)
                                            layout.apply {
                                                setTitle(title, properties.required)
                                                initTooltipLogic(tooltip)
                                                // isFirstPair from the lookup becomes reset for a
                                                // reused component. A newly created one is always
                                                // set up with reset = true.
                                                setAttributes(
                                                    properties = properties,
                                                    errors = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                    reset = isFirstPair,
                                                )
                                            }
                                            // Attaching to the parent layout happens only here. A newly created component is
                                            // only added to componentPageList.
                                            this@MainFormDialogFragment.binding.parentLinearLayout.addView(this.binding.root)
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id, NetPromoterScoreComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layoutID = layout.id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = layout.properties.hideOnInit ?: false,
                                                    type = layout.typeName,
                                                    index = index
                                                ).apply {
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    layout.apply {
                                                        setTitle(title, properties.required)
                                                        initTooltipLogic(tooltip)
                                                        setAttributes(
                                                            properties = properties,
                                                            errors = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                            reset = true
                                                        )
                                                        if (!checkComponentVisibility()) {
                                                            // The same increment as ++ in the other branches,
                                                            // written out in full.
                                                            this@MainFormDialogFragment.viewModel.hiddenLayoutsList =
                                                                this@MainFormDialogFragment.viewModel.hiddenLayoutsList + 1
                                                        }
                                                    }
                                                }, this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.CustomerEffortScore ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExistingLayoutType, hasIsRequired, viewComponent ->
                                    if (isExistingLayoutType) {
                                        viewComponent as CustomerEffortScoreComponent
                                        // The customer effort component is attached before its
                                        // attributes are set. It receives the title and theme
                                        // through setAttributes rather than through setTitle and
                                        // setTheme.
                                        binding.parentLinearLayout.addView(viewComponent.binding.root)
                                        viewComponent.setAttributes(
                                            layout.properties,
                                            this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                            layout.title,
                                            this@MainFormDialogFragment.theme
                                        )
                                        viewComponent.initTooltipLogic(layout.tooltip)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                CustomerEffortScoreComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).apply {
                                                    // As on reuse, the title and theme go through
                                                    // setAttributes, with the tooltip set afterwards.
                                                    setAttributes(
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        layout.title,
                                                        this@MainFormDialogFragment.theme
                                                    )
                                                    initTooltipLogic(layout.tooltip)
                                                    if (!checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList += 1
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.GoalCompletionRate ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExistingLayoutType, hasIsRequired, viewComponent ->
                                    if (isExistingLayoutType) {
                                        viewComponent as GoalCompletionRateComponent
                                        viewComponent.apply {
                                            setTheme(this@MainFormDialogFragment.theme)
                                            setTitle(layout.title, layout.properties.required)
                                            initTooltipLogic(layout.tooltip)
                                            // hasIsRequired from the lookup is passed as the last
                                            // setAttributes argument on reuse. A new component
                                            // receives true.
                                            setAttributes(layout.properties, this@MainFormDialogFragment.viewModel.formParameters?.text?.errors, hasIsRequired)
                                        }

                                        binding.parentLinearLayout.addView(viewComponent.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                GoalCompletionRateComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).apply {
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    setTitle(layout.title, layout.properties.required)
                                                    initTooltipLogic(layout.tooltip)
                                                    setAttributes(layout.properties, this@MainFormDialogFragment.viewModel.formParameters?.text?.errors, true)
                                                    if (!checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList += 1
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            ))
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.Thumbs ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExistingLayoutType, hasIsRequired, viewComponent ->
                                    if (isExistingLayoutType) {
                                        viewComponent as ThumbsComponent
                                        viewComponent.apply {
                                            setTheme(this@MainFormDialogFragment.theme)
                                            setTitle(layout.title, layout.properties.required)
                                            initTooltipLogic(layout.tooltip)
                                            // Thumbs take only properties and error texts, so the
                                            // lookup's second value plays no part in this branch.
                                            setAttributes(layout.properties, this@MainFormDialogFragment.viewModel.formParameters?.text?.errors)
                                        }
                                        binding.parentLinearLayout.addView(viewComponent.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                ThumbsComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName,
                                                    index
                                                ).apply {
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    setTitle(layout.title, layout.properties.required)
                                                    initTooltipLogic(layout.tooltip)
                                                    setAttributes(layout.properties, this@MainFormDialogFragment.viewModel.formParameters?.text?.errors)
                                                    if (!checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList += 1
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            ))
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.SingleLineInput ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isExistingLayoutType, hasIsRequired, viewComponent ->
                                    if (isExistingLayoutType) {
                                        viewComponent as SingleLineInputComponent
                                        viewComponent.apply {
                                            setTheme(this@MainFormDialogFragment.theme)
                                            setTitle(layout.title, layout.properties.required)
                                            initTooltipLogic(layout.tooltip)
                                            // The single-line input is configured like the contact
                                            // component, with businessOnly defaulting to false.
                                            setAttributes(
                                                layout.properties, this@MainFormDialogFragment.viewModel.formParameters?.text?.errors, layout.properties.businessOnly ?: false)
                                        }
                                        binding.parentLinearLayout.addView(viewComponent.binding.root)
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                SingleLineInputComponent(
                                                    this@MainFormDialogFragment.requireContext(),
                                                    this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layout.id,
                                                    this@MainFormDialogFragment.viewModel,
                                                    layout.properties.hideOnInit ?: false,
                                                    layout.typeName
                                                ).apply {
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    setTitle(layout.title, layout.properties.required)
                                                    initTooltipLogic(layout.tooltip)
                                                    setAttributes(
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        layout.properties.businessOnly ?: false
                                                    )
                                                    if (!checkComponentVisibility()) {
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList += 1
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.CustomRadioButton ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isIncluded, isInitOnly, view ->
                                    if (isIncluded){
                                        val component = view as RadioButtonComponent
                                        component.setTheme(this@MainFormDialogFragment.theme)
                                        with(layout){
                                            component.setTitle(title,properties.required)
                                            component.initTooltipLogic(tooltip)
                                        }
                                        // isInitOnly from the lookup goes to setAttributes for a
                                        // reused radio button. A new one receives true.
                                        component.setAttributes(layout.properties,this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,isInitOnly)
                                        binding.parentLinearLayout.addView(component.binding.root)
                                    }else{
                                        // hideOnInit == true treats null as false, the same result
                                        // as ?: false in the other branches.
                                        val existingRadioButton = RadioButtonComponent(
                                            this@MainFormDialogFragment.requireContext(),
                                            this@MainFormDialogFragment.binding.parentLinearLayout,
                                            layout.id,
                                            this@MainFormDialogFragment.viewModel,
                                            layout.properties.hideOnInit == true,
                                            layout.typeName,
                                            index
                                        )
                                        existingRadioButton.setTheme(this@MainFormDialogFragment.theme)
                                        with(layout){
                                            existingRadioButton.setTitle(title,properties.required)
                                            existingRadioButton.initTooltipLogic(tooltip)
                                        }
                                        existingRadioButton.setAttributes(layout.properties,this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,true)
                                        // For radio buttons, visibility is checked after the
                                        // attributes are set, then the component is registered,
                                        // and then its block rules are added.
                                        if (!existingRadioButton.checkComponentVisibility()){
                                            this@MainFormDialogFragment.viewModel.hiddenLayoutsList += 1
                                        }
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(layout.id,existingRadioButton,this@MainFormDialogFragment.viewModel.languageValue)
                                        )

                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(
                                            layout.blockRules
                                        )
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.ScreenShot ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isSelected, isChecked, component ->
                                    if (isSelected) {
                                        (component as ScreenShotComponent).let {
                                            // The reused screenshot component is attached first.
                                            // It then receives viewModel.selectedScreenShot, which
                                            // launchStorage sets just before it triggers a
                                            // rebuild, so a newly picked image reaches the
                                            // component through this path.
                                            binding.parentLinearLayout.addView(it.binding.root)
                                            it.setSelectedScreenShot(
                                                this@MainFormDialogFragment.viewModel.selectedScreenShot
                                            )
                                            it.setTheme(this@MainFormDialogFragment.theme)
                                            it.setTitle(layout.title, layout.properties.required)
                                            it.initTooltipLogic(layout.tooltip)
                                            // Both the default screenshot from create() and the
                                            // selected image are passed, together with the error
                                            // texts and the checkbox label from the form text.
                                            it.setAttributes(
                                                this@MainFormDialogFragment.viewModel.defaultScreenShot,
                                                this@MainFormDialogFragment.viewModel.selectedScreenShot,
                                                layout.properties,
                                                this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                this@MainFormDialogFragment.viewModel.formParameters?.text?.screenshotCheckboxLabel
                                            )
                                        }
                                    } else {
                                        // Only the screenshot component also receives the fragment
                                        // itself in its constructor.
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                ScreenShotComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    fragment = this@MainFormDialogFragment,
                                                    layoutID = (layout).id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = (layout).properties.hideOnInit ?: false,
                                                    type = (layout).typeName
                                                ).also {
                                                    it.setTheme(this@MainFormDialogFragment.theme)
                                                    it.setTitle(layout.title, layout.properties.required)
                                                    it.initTooltipLogic(layout.tooltip)
                                                    it.setAttributes(
                                                        this@MainFormDialogFragment.viewModel.defaultScreenShot,
                                                        this@MainFormDialogFragment.viewModel.selectedScreenShot,
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.screenshotCheckboxLabel
                                                    )
                                                    // About 200 ms after creation the fragment starts taking the
                                                    // component's requests (gallery, permission, undo) until it is
                                                    // destroyed; skipped if the fragment's lifecycle ends before the delay.
                                                    this@MainFormDialogFragment.lifecycleScope.launch {
                                                        // Each created ScreenShotComponent starts its own
                                                        // collector. Non-null states are forwarded to
                                                        // collectScreenShotViewStatesPetitions, and null
                                                        // states are ignored.
                                                        delay(200)
                                                        repeatOnLifecycle(Lifecycle.State.CREATED) {
                                                            it.state.collect { view -> view?.let { state -> collectScreenShotViewStatesPetitions(state) } }
                                                        }
                                                    }
                                                    // Hidden components are counted so the form knows how many layouts are not shown
                                                    if(!it.checkComponentVisibility()){
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.Categories ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { preLoad, isFirstPair, viewComponent ->
                                    if (preLoad) {
                                        (viewComponent as CategoryComponent).apply {
                                            // A reused category component is re-titled and given
                                            // attributes with reset set to isFirstPair, then
                                            // attached.
                                            layout.apply {
                                                setTitle(title, properties.required)
                                                initTooltipLogic(tooltip)
                                                setAttributes(
                                                    properties = properties,
                                                    errors = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                    reset = isFirstPair,
                                                )
                                            }
                                            this@MainFormDialogFragment.binding.parentLinearLayout.addView(this.binding.root)
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id, CategoryComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layoutID = layout.id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = layout.properties.hideOnInit ?: false,
                                                    type = layout.typeName,
                                                    index = index
                                                ).apply {
                                                    // A new category component receives the theme and
                                                    // reset = true before its visibility is counted.
                                                    setTheme(this@MainFormDialogFragment.theme)
                                                    layout.apply {
                                                        setTitle(title, properties.required)
                                                        initTooltipLogic(tooltip)
                                                        setAttributes(
                                                            properties = properties,
                                                            errors = this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                            reset = true
                                                        )
                                                        if (!checkComponentVisibility()) this@MainFormDialogFragment.viewModel.hiddenLayoutsList =
                                                            this@MainFormDialogFragment.viewModel.hiddenLayoutsList + 1
                                                    }
                                                }, this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.CheckBox ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isSelected, isChecked, component ->
                                    if (isSelected) {
                                        (component as CheckboxComponent).let {
                                            // isChecked from the lookup goes to setAttributes for
                                            // a reused checkbox. A new one receives true.
                                            it.setTheme(this@MainFormDialogFragment.theme)
                                            it.setTitle(layout.title, layout.properties.required)
                                            it.initTooltipLogic(layout.tooltip)
                                            it.setAttributes(
                                                layout.properties,
                                                this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                isChecked
                                            )
                                            binding.parentLinearLayout.addView(it.binding.root)
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                CheckboxComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layoutID = (layout).id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = (layout).properties.hideOnInit ?: false,
                                                    type = (layout).typeName
                                                ).also {
                                                    it.setTheme(this@MainFormDialogFragment.theme)
                                                    it.setTitle(layout.title, layout.properties.required)
                                                    it.initTooltipLogic(layout.tooltip)
                                                    it.setAttributes(
                                                        layout.properties,
                                                        this@MainFormDialogFragment.viewModel.formParameters?.text?.errors,
                                                        true
                                                    )
                                                    // Hidden components are counted so the form knows how many layouts are not shown
                                                    if(!it.checkComponentVisibility()){
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.Link ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isSelected, isChecked, component ->
                                    if (isSelected) {
                                        (component as LinkComponent).let {
                                            // Links take only a title and attributes: no theme,
                                            // tooltip or error texts.
                                            it.setTitle(layout.title, layout.properties.required)
                                            it.setAttributes(layout.properties)
                                            binding.parentLinearLayout.addView(it.binding.root)
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                LinkComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layoutID = (layout).id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = (layout).properties.hideOnInit ?: false,
                                                    type = (layout).typeName
                                                ).also {
                                                    it.setTitle(layout.title, layout.properties.required)
                                                    it.setAttributes(layout.properties)
                                                    // Hidden components are counted so the form knows how many layouts are not shown
                                                    if(!it.checkComponentVisibility()){
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }

                            is FormNomenclatureStandardization.Layouts.Multimedia -> {
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { isSelected, isChecked, component ->
                                    if (isSelected) {
                                        (component as MultimediaComponent).let {
                                            it.setTitle(layout.title, layout.properties.required)
                                            it.setAttributes(layout.properties)
                                            // Attached after title and attributes are set. No theme or tooltip is applied to
                                            // layout.
                                            binding.parentLinearLayout.addView(it.binding.root)
                                        }
                                    } else {
                                        componentPageList.add(
                                            LayoutIDAndViewComponent(
                                                layout.id,
                                                MultimediaComponent(
                                                    context = this@MainFormDialogFragment.requireContext(),
                                                    viewGroup = this@MainFormDialogFragment.binding.parentLinearLayout,
                                                    layoutID = (layout).id,
                                                    viewModel = this@MainFormDialogFragment.viewModel,
                                                    isHiddenOnInit = (layout).properties.hideOnInit ?: false,
                                                    type = (layout).typeName
                                                ).also {
                                                    // New multimedia components are set up like links:
                                                    // title and attributes only.
                                                    it.setTitle(layout.title, layout.properties.required)
                                                    it.setAttributes(layout.properties)
                                                    // Hidden components are counted so the form knows how many layouts are not shown
                                                    if(!it.checkComponentVisibility()){
                                                        this@MainFormDialogFragment.viewModel.hiddenLayoutsList++
                                                    }
                                                },
                                                this@MainFormDialogFragment.viewModel.languageValue
                                            )
                                        )
                                        this@MainFormDialogFragment.viewModel.addBlockRuleState(layout.blockRules)
                                    }
                                }
                            }
                        }
                    }
                    // Inside with(this@run), lastIndex refers to formData, while page still
                    // resolves to viewModel.page. isFirstDialogLaunch is cleared here, after
                    // setUpDotViewOrProgressbar has already read it, so only the first build sets
                    // up the dots or progress bar.
                    with(this@run) {
                        // Constrain layouts for first time in dialog launch
                        this@MainFormDialogFragment.viewModel.isFirstDialogLaunch = false
                        this@MainFormDialogFragment.setFormFrameAlwaysToFront()
                        // Page 0 hides Previous. updateUI also sets btnPrevious visibility, so
                        // whichever call runs later decides.
                        this@MainFormDialogFragment.hideBackButton(page == 0)
                        // Example: three pages give lastIndex 2, so only the build for page 2
                        // receives the submit label and the paper-plane icon.
                        this@MainFormDialogFragment.setFinalBreaker(lastIndex == page)
                        // The view model receives only the components created in this build. It
                        // then checks attachment, sub-navigation, hide-on-init state and button
                        // widths, in that order.
                        addPageListToViewComponentPages(componentPageList)
                        checkComponentsAttachedToThisPage()
                        checkIfSubNavigationIsHidden()
                        checkIfAllLayoutsAreHideOnInit()
                        checkIfNavigationButtonsShouldBeFullWidth()
                    }
                }
            }
        }
    }

    // Stacks the navigation buttons at full width when either is wider than half the screen
    private fun checkIfNavigationButtonsShouldBeFullWidth() {
        // The threshold is half the screen width. Example: on a 1080 px wide screen the threshold
        // is 540, so a Previous button 600 px wide makes both buttons stack.
        val deviceWidth = getDeviceScreenWidthSize(requireActivity()) / 2
        // post defers the check until the buttons have been laid out, because their width is 0
        // before they are measured.
        binding.btnContinueOrSend.post {
            if (binding.btnContinueOrSend.width > deviceWidth || binding.btnPrevious.width > deviceWidth) {
                binding.btnContinueOrSend.layoutParams.width = 0 // MATCH_CONSTRAINT type
                binding.btnPrevious.layoutParams.width = 0 // MATCH_CONSTRAINT type
                // Clones the bar's current constraints and changes only these. Continue is pinned
                // to the top with 24 px side margins. Previous sits 24 px below it, with the same
                // side margins, and is pinned 24 px from the bottom. Margins in connect are
                // pixels. No code in this class puts the buttons back side by side.
                ConstraintSet().apply {
                    clone(binding.clPageBreaker)
                    connect(
                        binding.btnContinueOrSend.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        0
                    )

                    connect(
                        binding.btnContinueOrSend.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        24
                    )
                    connect(
                        binding.btnContinueOrSend.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        24
                    )

                    connect(
                        binding.btnPrevious.id,
                        ConstraintSet.TOP,
                        binding.btnContinueOrSend.id,
                        ConstraintSet.BOTTOM,
                        24
                    )
                    connect(
                        binding.btnPrevious.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        24
                    )
                    connect(
                        binding.btnPrevious.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        24
                    )
                    connect(
                        binding.btnPrevious.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        24
                    )

                    applyTo(binding.clPageBreaker)
                }
            }
        }
    }

    /**
     * A forward page move: the content slides in from the right and is rebuilt for whatever
     * viewModel.page holds.
     */
    private fun addPage() {
        binding.parentNestedScrollView.slideInRight()
        binding.parentLinearLayout.removeAllViews()
        createFormViewsAndLogic()
    }

    /**
     * The same rebuild as addPage, with the content sliding in from the left.
     */
    private fun restPage() {
        binding.parentNestedScrollView.slideInLeft()
        binding.parentLinearLayout.removeAllViews()
        createFormViewsAndLogic()
    }

    /**
     * Result launchers must be registered while the fragment is being created, which is why they
     * are property initializers. A result without a data URI, such as a cancelled pick, does
     * nothing.
     */
    internal val launchStorage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it?.data?.data?.let { storageUri ->
                try {
                    val bitmap = handleStorageImageResult(requireContext(), storageUri)
                    // A decoded bitmap becomes viewModel.selectedScreenShot and the page is
                    // rebuilt so the reused screenshot component shows it. A null bitmap leaves
                    // everything unchanged.
                    bitmap?.let {
                        viewModel.selectedScreenShot = bitmap
                        binding.parentLinearLayout.removeAllViews()
                        createFormViewsAndLogic()
                    }

                } catch (e: Exception) {
                    // Any exception thrown while decoding the picked image is printed and shown to
                    // the user as the permission-denied message.
                    e.printStackTrace()
                    binding.root.showSnackBar(
                        getString(R.string.permission_denied)
                    )
                }
            }
        }

    /**
     * A denied permission does nothing. A granted one calls openStorage, whose intent goes to
     * launchStorage.
     */
    private val requestStoragePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) openStorage { intent -> launchStorage.launch(intent) }
        }

    /**
     * Handles one state from a ScreenShotComponent. The three flags are checked separately, so a
     * single state can trigger more than one action. Inside with, launchStorage means the state's
     * flag, so the fragment's launcher needs this@MainFormDialogFragment.
     */
    internal fun collectScreenShotViewStatesPetitions(screenShotViewState: ScreenShotViewState) {
        with(screenShotViewState) {
            if (launchStorage) this@MainFormDialogFragment.launchStorage.launch(intent)
            if (requestStoragePermissionLauncher) requestStoragePermissionsLauncher.launch(permission)
            // Clearing the selected image does not rebuild the page here.
            if (undoSelectedPhoto) viewModel.selectedScreenShot = null
        }
    }

    private fun initPageBreakerButtonListeners() {
        binding.btnContinueOrSend.setOnClickListener {
            // If the data is invalid, the page stays as it is. If it is valid, it goes to
            // handlePostData with the current page index.
            if (viewModel.checkComponentsDataIsValid()) {
                viewModel.handlePostData(
                    viewModel.page
                )
            }
        }
        binding.btnPrevious.setOnClickListener {
            // The backward move is left to the view model, which drives restPage through the view
            // state.
            viewModel.executeRestPageLogic()
        }
    }

    private fun setApplicationLabel() {
        // Looks up the host application's label through PackageManager and hands it to the view
        // model.
        val appLabel = this@MainFormDialogFragment
            .requireContext()
            .applicationInfo
            .loadLabel(this@MainFormDialogFragment.requireContext().packageManager).toString()
        viewModel.setApplicationLabel(appLabel)
    }

    /**
     * Without ime, the root gets the locked height, derived from provideSlideHeightPercentage and
     * the display height. With ime, it gets 50.percentOf(displayHeight) whatever the keyboard
     * height is, and the keyboard height is only recorded in viewPort. The display height is
     * stored in the view model on every call.
     */
    private fun setDialogMaxHeight(ime: Int? = null) {
        val percentageLocked = viewModel.provideSlideHeightPercentage()
        val displayHeight = getDeviceScreenHeightSize(requireActivity())
        viewModel.displayHeight = displayHeight
        val heightLocked = percentageLocked.percentOf(displayHeight)
        ime?.let {
            if (isFirstViewPortMeasure) {
                viewPort = it
            }
            val heightVariable = 50.percentOf(displayHeight)
            val layoutParams = binding.root.layoutParams
            layoutParams.height = heightVariable
            binding.root.layoutParams = layoutParams
        } ?: run {
            val layoutParams = binding.root.layoutParams
            layoutParams.height = heightLocked
            binding.root.layoutParams = layoutParams
        }
    }

    /**
     * viewPort records the keyboard height passed to setDialogMaxHeight while
     * isFirstViewPortMeasure is true. It starts at 0.
     */
    private var viewPort = 0
    private var isFirstViewPortMeasure = true

    // Shows the dot view or the progress bar on the first launch of a form with more than one page
    private fun setUpDotViewOrProgressbar() {
        val pagesQuantity = formData?.size ?: 0
        // Runs only on the first build, since isFirstDialogLaunch is cleared at the end of
        // createFormViewsAndLogic, and only for forms with more than one page.
        if (viewModel.isFirstDialogLaunch && (pagesQuantity > 1)) {
            val isDotViewVisible =
                viewModel.formParameters?.streamProperties?.advanced?.toggleDotView ?: false
            val isProgressBarVisible =
                viewModel.formParameters?.streamProperties?.advanced?.showProgressbar ?: false
            // Example: with 3 pages and both toggleDotView and showProgressbar true, the dot view
            // shows 3 dots. With showProgressbar alone, the tinted bar shows. With toggleDotView
            // alone, neither is shown.
            if (isProgressBarVisible && isDotViewVisible) {
                with(binding.oblanorDotView) {
                    visibility = View.VISIBLE
                    setDotsQuantity(formData?.size ?: 0)
                    setTheme(theme)
                }
            } else if (isProgressBarVisible && !isDotViewVisible) {
                // A null theme leaves the bar's default tint.
                theme?.run {
                    binding.pbHorizontal.progressTintList =
                        ColorStateList.valueOf(this.selectedControlColor)
                }
                binding.pbHorizontal.visible()
            }
        }
    }

    private fun setCurrentDotIfDotViewIsVisible() {
        // Only a visible dot view is moved to viewModel.page.
        if (binding.oblanorDotView.visibility == View.VISIBLE) {
            binding.oblanorDotView.setCurrentDot(viewModel.page)
        }
    }

    private fun setProgressbarProgressIfProgressbarIsVisible() {
        if (binding.pbHorizontal.visibility == View.VISIBLE) {
            // Example: on page index 1 of 3 the bar shows progress 2 of a maximum of 3, so the
            // first page already shows one step.
            binding.pbHorizontal.max = formData?.size ?: 0
            binding.pbHorizontal.progress = viewModel.page + 1
        }
    }

    private fun setUpFormTitle() {
        // The title is empty when the parameters, form or title are missing.
        binding.tvFormTitle.text = viewModel.formParameters?.form?.title ?: ""
        // The close arrow calls cancelAction before dismiss. dismiss does not trigger onCancel, so
        // the callback runs once.
        binding.ivArrowBack.setOnClickListener {
            cancelAction.listener(
                this@MainFormDialogFragment, null,
                viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
                null
            )
            logging("MainFormDialogFragment.kt", "Form closed by pressing on close button.")
            dismiss()
        }
    }

    // Keeps the header views above the form content
    private fun setFormFrameAlwaysToFront() {
        // bringToFront moves each header view to the top of its parent's drawing order, so
        // scrolled form content does not cover it.
        binding.clDotView.bringToFront()
        binding.clTitle.bringToFront()
        binding.pbHorizontal.bringToFront()
    }

    /**
     * Needs a theme; without one, the layout's own colours stay. Each background is mutated so
     * that recolouring it does not affect other views sharing the same drawable. Every background
     * must be a GradientDrawable, or the cast throws ClassCastException.
     */
    private fun setFrameDialogTheme() {
        theme?.run {
            with(binding) {
                (clTitle.background.mutate() as GradientDrawable).setColor(this@run.headerBgColor)
                (btnPrevious.background.mutate() as GradientDrawable).setColor(this@run.previousButtonBgColor)
                (btnContinueOrSend.background.mutate() as GradientDrawable).setColor(this@run.actionButtonBgColor)
                (awaitButton.background.mutate() as GradientDrawable).setColor(this@run.actionButtonBgColor)
                tvFormTitle.setTextColor(this@run.headerTextColor)
                ivArrowBack.setColorFilter(this@run.headerTextColor)
                btnPrevious.setTextColor(this@run.previousButtonTextColor)
                btnContinueOrSend.setTextColor(this@run.actionButtonTextColor)
                // The chevron is loaded, tinted with the previous-button text colour and set as
                // Previous's left icon. A null drawable simply leaves no icon.
                val drawable =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_baseline_chevron_left_24)
                drawable?.setTint(this@run.previousButtonTextColor)
                btnPrevious.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    // Set the final  breaker button with either Post button or Forward to next page
    private fun setFinalBreaker(isLastPage: Boolean) {
        // On the last page with the submit button shown, the labels come from btnLastBackText and
        // btnSubmitText, or are empty if missing. Continue gets a paper-plane icon tinted with the
        // action text colour, or white without a theme. If submit is hidden, only Continue is
        // removed.
        if (isLastPage) {
            if (!viewModel.isSubmitButtonHidden.value) {
                binding.btnPrevious.text = viewModel.formParameters?.text?.btnLastBackText ?: ""
                binding.btnContinueOrSend.text = viewModel.formParameters?.text?.btnSubmitText ?: ""
                val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_paper_plane)
                drawable?.setTint(theme?.actionButtonTextColor ?: Color.WHITE)
                binding.btnContinueOrSend.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                // 24 px of padding between the button text and the icon.
                binding.btnContinueOrSend.compoundDrawablePadding = 24
            } else binding.btnContinueOrSend.visibility = View.GONE
        } else {
            // Other pages keep the labels set by their PageBreak layout and get a right chevron
            // tinted the same way.
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_chevron_right_24_white
            )
            drawable?.setTint(theme?.actionButtonTextColor ?: Color.WHITE)
            binding.btnContinueOrSend.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

    private fun hideBackNextPageButton(hideView: Boolean) {
        // Hides the whole bar, including Previous, Continue and awaitButton.
        binding.clPageBreaker.visibility = if (hideView) View.GONE else View.VISIBLE
    }

    private fun hideBackButton(isFirsPage: Boolean) {
        // Only Previous is affected; Continue keeps its visibility.
        binding.btnPrevious.visibility = if (isFirsPage) View.GONE else View.VISIBLE
    }

    /**
     * Replaces the page with the exit content. The navigation buttons are hidden and the container
     * is cleared. A vertical bias of 0.5 centres the container vertically in its ConstraintLayout
     * parent.
     */
    private fun showExitPage() {
        binding.btnPrevious.gone()
        binding.awaitButton.gone()
        binding.btnContinueOrSend.gone()
        binding.parentNestedScrollView.slideInRight()
        binding.parentLinearLayout.removeAllViews()
        val layoutParams = binding.parentLinearLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.verticalBias = .5f
        binding.parentLinearLayout.layoutParams = layoutParams
        // ExitPageComponent is built with parentLinearLayout as its parent. exit_content falls
        // back to an empty string, and the header title changes only when lastPageTitle is
        // present.
        val component = ExitPageComponent(requireContext(), binding.parentLinearLayout)
        component.setAttributes(viewModel.formParameters?.streamProperties?.exit_content ?: "")
        exitPageComponent = component
        viewModel.formParameters?.text?.lastPageTitle?.run { binding.tvFormTitle.text = this }
    }

    private fun showTranslationsDialog() {
        // The picker receives the available languages and the current language value.
        val transitionDialog = TranslationsDialogFragment.create(
            viewModel.availableLanguages.value,
            TranslationsDialogFragment.Action { value ->
                viewModel.setLanguage(value)
                // The chosen language is stored both in the view model and in the companion
                // language, which initObservers passes to getFormDataFromLocalDB for instances
                // created later.
                language = value
            },
            viewModel.languageValue,
        )
        // Shown through the shared launcher on the host activity.
        transitionDialog.showDialogFragment(dialogLauncher, requireActivity())
    }
}
