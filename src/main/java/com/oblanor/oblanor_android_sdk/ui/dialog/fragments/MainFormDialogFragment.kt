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
import kotlinx.coroutines.launch

class MainFormDialogFragment : BottomSheetDialogFragment() {
    private var _binding: MainFormDialogFragmentBinding? = null
    private val binding get() = _binding!!
    private var formData: MutableList<FormDataStructure>? = null
    private var formParameters: FormParameters? = null
    private var exitPageComponent: ExitPageComponent? = null
    internal var theme: Theme? = null
    private var defaultScreenShot: Bitmap? = null
    internal val viewModel: MainFormDialogViewModel by viewModels()

    private val dialogLauncher = DialogFragmentLauncher()

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Callback taking the fragment, optional data, a metric value and an optional error. The
     * default is a single shared listener that does nothing.
     */
    data class Action(
        var listener: (
            dialogFragment: MainFormDialogFragment,
            data: Any?,
            metric: Any?,
            e: Throwable?
        ) -> Unit
    ) {
        companion object {
            @Suppress("PrivatePropertyName")
            private val Empty =
                Action(listener = { _, _, _, _ -> })
            val empty
                get() = Empty
        }
    }

    /**
     * These values live on the companion, so they are shared by every instance, and each call to
     * create overwrites them for any instance already shown.
     */
    companion object {
        /**
         * Points to the last instance whose view was created.
         */
        lateinit var mDialog: MainFormDialogFragment
        private var cancelAction: Action = Action.empty
        private var formKey = ""
        private var eventName = ""
        private var feedbackID = ""
        private var customerID = ""
        internal var closedAction: Action = Action.empty
        private var language = ""
        /**
         * The screenshot, form data, theme and parameters are kept on the new instance, while
         * keys, ids, language and actions go to the shared companion fields.
         */
        fun create(
            formKey: String,
            eventName: String,
            cancelAction: Action = Action.empty,
            uri: Bitmap?,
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
            frameDialogFragment.defaultScreenShot = uri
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
     * Reached when the user cancels the sheet, for example with back. The cancel action receives
     * the FormHidden metric and no error.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logging("MainFormDialogFragment.kt", "Dialog cancelled.")
        cancelAction.listener(
            this@MainFormDialogFragment, null,
            viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
            null
        )
    }

    /**
     * The style has to be set before the dialog is created, which happens after onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching to container; the dialog adds the returned
        // root itself.
        _binding = MainFormDialogFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    // Only the header drags the bottom sheet; touches on the form content disable dragging
    private fun setToolbarOnlyDraggable() {
        // The listener returns false, so the scroll view still receives and scrolls with every
        // touch.
        binding.parentNestedScrollView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    bottomSheetBehavior.J0(false)
                }
                MotionEvent.ACTION_UP -> {
                    bottomSheetBehavior.J0(true)
                }
            }
            false
        }
    }

    /**
     * Runs on every start, after the dialog exists, so the window and the sheet's behaviour can be
     * set up here. bottomSheetBehavior is assigned here and must be set before
     * setToolbarOnlyDraggable installs the touch listener that uses it.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val x: Int = WindowManager.LayoutParams.MATCH_PARENT
            val y: Int = WindowManager.LayoutParams.MATCH_PARENT
            // With no window the method returns early, so bottomSheetBehavior is not assigned and
            // the drag listener is not installed.
            val window: Window = dialog.window ?: return
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // A transparent window background lets the sheet's own rounded background show instead
            // of a rectangle behind it.
            window.setLayout(x, y)
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            // The fragment's root view sits directly inside the bottom sheet view, so its parent
            // is the view that carries the BottomSheetBehavior.
            bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
            bottomSheetBehavior.V0(true)
            bottomSheetBehavior.W0(BottomSheetBehavior.STATE_EXPANDED)
            setToolbarOnlyDraggable()
        }
    }

    /**
     * mDialog is set before the observers start, so any code reached from them already sees this
     * instance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mDialog = this
        initObservers()
        initListeners()
        setApplicationLabel()
        determineBrandingViewVisibility()
    }

    private fun determineBrandingViewVisibility() {
        // A missing setting counts as false, so branding stays visible unless it is disabled
        // explicitly.
        val disableBranding: Boolean? =
            viewModel.formParameters?.streamProperties?.disableBranding
        binding.clBrandingContainer.visibility =
            if (disableBranding == true) View.GONE else View.VISIBLE
    }

    private fun initListeners() {
        // The first insets callback after launch is skipped, because the flag is still true then.
        // The flag is cleared after every callback, so all later keyboard changes resize the
        // sheet.
        setOnWindowInsetsListener(dialog?.window?.decorView, ViewTypeMeasuringEvent.NestedScrollView) { isOpen, _, keyboardHeight ->
            if (!viewModel.isFirstTimeKeyboardIsClosed()) {
                if (isOpen) {
                    setDialogMaxHeight(keyboardHeight)
                } else {
                    setDialogMaxHeight()
                }
            }
            viewModel.setFirstTimeKeyboardIsClosed(false)
        }

        binding.languageButton.setOnClickListener {
            showTranslationsDialog()
        }
    }

    /**
     * The screenshot and ids from create are handed to the view model before the form load is
     * requested.
     */
    private fun initObservers() {
        viewModel.setDefaultScreenShot(defaultScreenShot)
        viewModel.setFeedbackIDAndCustomerID(feedbackID, customerID)
        viewModel.getFormDataFromLocalDB(
            eventName,
            formKey,
            language,
            formData,
            theme,
            formParameters
        )

        collectLatestSafe(this, viewModel.viewState) { viewState ->
            updateUI(viewState)
        }
        // Each page emission clears the current views and refreshes the theme from the view model
        // before building the new page.
        collectLatestSafe(this, viewModel.formPagination) { formDataPage ->
            binding.parentLinearLayout.removeAllViews()
            formData = formDataPage
            theme = viewModel.formTheme
            createFormViewsAndLogic()
        }
        collectLatestSafe(this, viewModel.hideSubNavigation) { hideSubnavigation ->
            hideBackNextPageButton(hideSubnavigation)
        }
        collectLatestSafe(this, viewModel.useTranslationToggle) { useTranslation ->
            binding.languageButton.visibility =
                if (useTranslation) View.VISIBLE else View.GONE
        }
    }

    /**
     * Visibilities are first set from isLoading; the sub-navigation-hidden branch then overrides
     * them. Several flags can be true in one state and are handled in this order, so closeForm
     * dismisses only after the earlier actions have run.
     */
    private fun updateUI(state: FormViewState) {
        with(binding) {
            btnContinueOrSend.visibility =
                if (state.isLoading) View.GONE else View.VISIBLE
            awaitButton.visibility =
                if (state.isLoading) View.VISIBLE else View.GONE
            // The back button is hidden when checkBackButtonVisibility returns true.
            btnPrevious.visibility =
                if (viewModel.checkBackButtonVisibility(state.isLoading)) View.GONE else View.VISIBLE
        }
        if (state.isLoadingAndSubNavigationHidden) {
            binding.awaitButton.slideInRight()
            binding.btnPrevious.visibility = View.GONE
            binding.btnContinueOrSend.visibility = View.GONE
            binding.awaitButton.visibility = View.VISIBLE
            binding.clPageBreaker.visibility = View.VISIBLE
        }
        if (state.formSentAndShouldClose) closeFormButtonAnimationAndUILogic()
        if (state.addPage) addPage()
        if (state.restPage) restPage()
        if (state.showExitPage) showExitPage()
        if (state.closeForm) {
            logging("MainFormDialogFragment.kt", "Form closed by termination process.")
            dismiss()
        }
        // The snackbar stays until OK is pressed; OK dismisses the sheet and passes the state's
        // exception to the cancel action.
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
     * repeatOnLifecycle restarts the closing animation each time the fragment returns to STARTED
     * and stops it below that state.
     */
    private fun closeFormButtonAnimationAndUILogic() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                runFormClosingAnimation(this@MainFormDialogFragment)
            }
        }
    }

    /**
     * Rebuilds the views of viewModel.page from formData and does nothing when formData is null or
     * empty. The page index must be within formData, or indexing the page throws.
     */
    private fun createFormViewsAndLogic() {
        formData?.run {
            if (this.isEmpty()) return
            setFrameDialogTheme()
            setDialogMaxHeight()
            setUpFormTitle()
            setUpDotViewOrProgressbar()
            setCurrentDotIfDotViewIsVisible()
            setProgressbarProgressIfProgressbarIsVisible()
            initPageBreakerButtonListeners()
            with(viewModel) {
                setHiddenLayoutsList(0)

                val componentPageList = mutableListOf<LayoutIDAndViewComponent>()

                // index is the position of the layout within this page's layout list, not across
                // the whole form.
                with(this@run[page].layouts) {
                    this.forEachIndexed { index, it ->
                        when (it) {
                            is FormNomenclatureStandardization.Layouts.Contact ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    ContactCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.Dropdown ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    DropdownCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.PageBreak -> {
                                // A page break creates no view. It only sets auto-post and the
                                // labels of the navigation buttons, which setFinalBreaker
                                // overwrites on the last page.
                                setIsAutoPost(it.autoPost)
                                binding.btnPrevious.text = it.prevLabel
                                binding.btnContinueOrSend.text = it.nextLabel
                            }
                            is FormNomenclatureStandardization.Layouts.SectionBreak -> {
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    SectionBreakCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }
                            }
                            is FormNomenclatureStandardization.Layouts.StarsRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    StarsRatingCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.TextArea ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    TextAreaCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.NumericRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    NumericRatingCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.SmileyRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    SmileyRatingCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.BarRating ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    BarRatingCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.NetPromoterScore ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    NetPromoterScoreCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.CustomerEffortScore ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    CustomerEffortScoreCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.GoalCompletionRate ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    GoalCompletionRateCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.Thumbs ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    ThumbsCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.SingleLineInput ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    SingleLineInputCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.CustomRadioButton ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    CustomRadioButtonCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.ScreenShot ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    ScreenShotCallback.invoke(
                                        binding,
                                        this@MainFormDialogFragment,
                                        componentPageList,
                                        it
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.Categories ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    CategoriesCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                        index
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.CheckBox ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    CheckBoxCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.Link ->
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    LinkCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }

                            is FormNomenclatureStandardization.Layouts.Multimedia -> {
                                searchIfViewComponentAlreadyExistsOrShouldBeCreated(it.id)
                                { newView, layoutId ->
                                    MultimediaCallback.invoke(
                                        binding,
                                        componentPageList,
                                        it,
                                        this@MainFormDialogFragment,
                                    ).onComponentCreatedSuccessfully(newView, layoutId)
                                }
                            }
                        }
                    }
                    // Runs once per page build, after every layout of the page is handled. First
                    // launch is cleared only here, after setUpDotViewOrProgressbar has already
                    // run, so the dot view or progress bar is set up only on the first build.
                    with(this@run) {
                        // Constrain layouts for first time in dialog launch
                        this@MainFormDialogFragment.viewModel.setFirstDialogLaunch(false)
                        this@MainFormDialogFragment.setFormFrameAlwaysToFront()
                        this@MainFormDialogFragment.hideBackButton(page == 0)
                        // The last page is the one whose index equals lastIndex; with 3 pages that
                        // is page 2.
                        this@MainFormDialogFragment.setFinalBreaker(lastIndex == page)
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
        // Half the screen width in pixels, for example 540 on a 1080-pixel-wide screen.
        val deviceWidth = requireActivity().getDeviceScreenWidthSize() / 2
        // Posted so the comparison runs after layout, when the button widths are measured rather
        // than 0.
        binding.btnContinueOrSend.post {
            if (binding.btnContinueOrSend.width > deviceWidth || binding.btnPrevious.width > deviceWidth) {
                binding.btnContinueOrSend.layoutParams.width = 0 // MATCH_CONSTRAINT type
                binding.btnPrevious.layoutParams.width = 0 // MATCH_CONSTRAINT type
                // Continue is placed on top and Previous below it, each spanning the parent with
                // 24-pixel margins. ConstraintSet margins are in pixels.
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
     * Moves forward: slides in from the right and rebuilds from the view model's current page.
     */
    private fun addPage() {
        binding.parentNestedScrollView.slideInRight()
        binding.parentLinearLayout.removeAllViews()
        createFormViewsAndLogic()
    }

    /**
     * Moves back: slides in from the left and rebuilds from the view model's current page.
     */
    private fun restPage() {
        binding.parentNestedScrollView.slideInLeft()
        binding.parentLinearLayout.removeAllViews()
        createFormViewsAndLogic()
    }

    /**
     * Result launchers have to be registered while the fragment is being created, so they are
     * property initializers. A result without data does nothing, a null bitmap is ignored, and any
     * exception while reading the image shows the permission-denied message.
     */
    internal val launchStorage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it?.data?.data?.let { storageUri ->
                try {
                    val bitmap = handleStorageImageResult(requireContext(), storageUri)
                    bitmap?.let {
                        viewModel.setSelectedScreenShot(bitmap)
                        binding.parentLinearLayout.removeAllViews()
                        createFormViewsAndLogic()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.root.showSnackBar(
                        getString(R.string.permission_denied)
                    )
                }
            }
        }

    /**
     * A denied permission does nothing; storage opens only when it is granted.
     */
    private val requestStoragePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) openStorage(OpenStorageCallback(this))
        }

    /**
     * The three flags are checked independently, so one state can trigger more than one action.
     */
    internal fun collectScreenShotViewStatesPetitions(screenShotViewState: ScreenShotViewState) {
        with(screenShotViewState) {
            if (launchStorage) this@MainFormDialogFragment.launchStorage.launch(intent)
            if (requestStoragePermissionLauncher) requestStoragePermissionsLauncher.launch(permission)
            if (undoSelectedPhoto) viewModel.setSelectedScreenShot(null)
        }
    }

    /**
     * Continue posts the current page only when every component's data is valid; Previous needs no
     * validation.
     */
    private fun initPageBreakerButtonListeners() {
        binding.btnContinueOrSend.setOnClickListener {
            if (viewModel.checkComponentsDataIsValid()) {
                viewModel.handlePostData(
                    viewModel.page
                )
            }
        }
        binding.btnPrevious.setOnClickListener {
            viewModel.executeRestPageLogic()
        }
    }

    /**
     * The label is read from the host application's package info.
     */
    private fun setApplicationLabel() {
        val appLabel = this@MainFormDialogFragment
            .requireContext()
            .applicationInfo
            .loadLabel(this@MainFormDialogFragment.requireContext().packageManager).toString()
        viewModel.setApplicationLabel(appLabel)
    }

    /**
     * With no keyboard height the sheet takes the view model's locked percentage of the display
     * height. With the keyboard open it uses percentOf(50, displayHeight) instead, so the keyboard
     * height itself does not change the sheet height.
     */
    private fun setDialogMaxHeight(ime: Int? = null) {
        val percentageLocked = viewModel.provideSlideHeightPercentage()
        val displayHeight = requireActivity().getDeviceScreenHeightSize()
        viewModel.setDisplayHeight(displayHeight)
        val heightLocked = percentOf(percentageLocked, displayHeight)
        ime?.let {
            if (isFirstViewPortMeasure) {
                viewPort = it
            }
            val heightVariable = percentOf(50, displayHeight)
            val layoutParams = binding.root.layoutParams
            layoutParams.height = heightVariable
            binding.root.layoutParams = layoutParams
        } ?: run {
            val layoutParams = binding.root.layoutParams
            layoutParams.height = heightLocked
            binding.root.layoutParams = layoutParams
        }
    }

    private var viewPort = 0
    private var isFirstViewPortMeasure = true

    // Shows the dot view or the progress bar on the first launch of a form with more than one page
    private fun setUpDotViewOrProgressbar() {
        // Nothing is shown for single-page forms. The dot view needs both toggleDotView and
        // showProgressbar, the progress bar needs showProgressbar without toggleDotView, and
        // toggleDotView alone shows neither.
        val pagesQuantity = formData?.size ?: 0
        if (viewModel.isFirstDialogLaunch() && (pagesQuantity > 1)) {
            val isDotViewVisible =
                viewModel.formParameters?.streamProperties?.advanced?.toggleDotView ?: false
            val isProgressBarVisible =
                viewModel.formParameters?.streamProperties?.advanced?.showProgressbar ?: false
            if (isProgressBarVisible && isDotViewVisible) {
                with(binding.oblanorDotView) {
                    visibility = View.VISIBLE
                    setDotsQuantity(formData?.size ?: 0)
                    setTheme(theme)
                }
            } else if (isProgressBarVisible && !isDotViewVisible) {
                theme?.run {
                    binding.pbHorizontal.progressTintList =
                        ColorStateList.valueOf(this.selectedControlColor)
                }
                binding.pbHorizontal.visible()
            }
        }
    }

    private fun setCurrentDotIfDotViewIsVisible() {
        if (binding.oblanorDotView.visibility == View.VISIBLE) {
            binding.oblanorDotView.setCurrentDot(viewModel.page)
        }
    }

    private fun setProgressbarProgressIfProgressbarIsVisible() {
        if (binding.pbHorizontal.visibility == View.VISIBLE) {
            // The maximum is the page count and progress is 1-based, so page 0 of a 4-page form
            // shows 1 of 4.
            binding.pbHorizontal.max = formData?.size ?: 0
            binding.pbHorizontal.progress = viewModel.page + 1
        }
    }

    private fun setUpFormTitle() {
        // The title is empty when the form parameters have none.
        binding.tvFormTitle.text = viewModel.formParameters?.form?.title ?: ""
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
        binding.clDotView.bringToFront()
        binding.clTitle.bringToFront()
        binding.pbHorizontal.bringToFront()
    }

    /**
     * mutate() keeps the colour change from reaching other views that share the same drawable.
     * Each of these backgrounds must be a GradientDrawable, or the cast throws.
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
                val drawable =
                    g.a.b(requireContext(), R.drawable.ic_baseline_chevron_left_24)
                drawable?.setTint(this@run.previousButtonTextColor)
                btnPrevious.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    // Set the final  breaker button with either Post button or Forward to next page
    private fun setFinalBreaker(isLastPage: Boolean) {
        // On the last page the buttons show the back and submit texts with a paper-plane icon, or
        // continue is removed when the submit button is hidden. Other pages keep the page-break
        // labels and get a right chevron.
        if (isLastPage) {
            if (!viewModel.isSubmitButtonHidden().value) {
                binding.btnPrevious.text = viewModel.formParameters?.text?.btnLastBackText ?: ""
                binding.btnContinueOrSend.text = viewModel.formParameters?.text?.btnSubmitText ?: ""
                val drawable = g.a.b(requireContext(), R.drawable.ic_paper_plane)
                // White is used when no theme is set.
                drawable?.setTint(theme?.actionButtonTextColor ?: Color.WHITE)
                binding.btnContinueOrSend.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                binding.btnContinueOrSend.compoundDrawablePadding = 24
            } else binding.btnContinueOrSend.visibility = View.GONE
        } else {
            val drawable = g.a.b(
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
        binding.clPageBreaker.visibility = if (hideView) View.GONE else View.VISIBLE
    }

    private fun hideBackButton(isFirsPage: Boolean) {
        binding.btnPrevious.visibility = if (isFirsPage) View.GONE else View.VISIBLE
    }

    /**
     * The navigation buttons are hidden and the page views cleared before the exit content is
     * added. The title changes only when a last-page title exists.
     */
    private fun showExitPage() {
        binding.btnPrevious.gone()
        binding.awaitButton.gone()
        binding.btnContinueOrSend.gone()
        binding.parentNestedScrollView.slideInRight()
        binding.parentLinearLayout.removeAllViews()
        val layoutParams = binding.parentLinearLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.A = .5f
        binding.parentLinearLayout.layoutParams = layoutParams
        val component = ExitPageComponent(requireContext(), binding.parentLinearLayout)
        component.setAttributes(viewModel.formParameters?.streamProperties?.exit_content ?: "")
        exitPageComponent = component
        viewModel.formParameters?.text?.lastPageTitle?.run { binding.tvFormTitle.text = this }
    }

    /**
     * The chosen language is also written to the shared language field, which the next view
     * creation passes to the form load.
     */
    private fun showTranslationsDialog() {
        val transitionDialog = TranslationsDialogFragment.create(
            viewModel.availableLanguages.value,
            TranslationsDialogFragment.Action { value ->
                viewModel.setLanguage(value)
                language = value
            },
            viewModel.languageValue,
        )
        transitionDialog.showDialogFragment(dialogLauncher, requireActivity())
    }
}
