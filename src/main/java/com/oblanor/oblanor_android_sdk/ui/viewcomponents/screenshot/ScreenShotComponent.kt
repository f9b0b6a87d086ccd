/*
 * Shows a screenshot thumbnail inside a form page, lets the user pick or undo a screenshot, and
 * reports the chosen image when the form collects its data. setAttributes must run first: it
 * stores the default and selected bitmaps, sets the labels and checkbox, and registers the touch
 * listener and the form-state observer. The action button switches between a pick state, which
 * checks storage permission and publishes a ScreenShotViewState on state for a collector to act
 * on, and an undo state, which clears the selection. A picked bitmap comes back through
 * setSelectedScreenShot, and getData then sends either the selected or the default bitmap along
 * with the checkbox choice and the required-value result.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.coroutines.Scopes
import com.oblanor.oblanor_android_sdk.core.dialog.DialogFragmentLauncher
import com.oblanor.oblanor_android_sdk.core.ex.checkIfReadStoragePermissionsAreGranted
import com.oblanor.oblanor_android_sdk.core.ex.checkViewComponentVisibility
import com.oblanor.oblanor_android_sdk.core.ex.colorStateListOf
import com.oblanor.oblanor_android_sdk.core.ex.getGalleryPermissionType
import com.oblanor.oblanor_android_sdk.core.ex.gone
import com.oblanor.oblanor_android_sdk.core.ex.invisible
import com.oblanor.oblanor_android_sdk.core.ex.openStorage
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.core.ex.requestStoragePermissions
import com.oblanor.oblanor_android_sdk.core.ex.setTextWithLineBreaker
import com.oblanor.oblanor_android_sdk.core.ex.setTooltip
import com.oblanor.oblanor_android_sdk.core.ex.showDialogFragment
import com.oblanor.oblanor_android_sdk.core.ex.showStoragePermissionExplanation
import com.oblanor.oblanor_android_sdk.core.ex.slideInLeft
import com.oblanor.oblanor_android_sdk.core.ex.vibrate
import com.oblanor.oblanor_android_sdk.core.ex.visible
import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.Errors
import com.oblanor.oblanor_android_sdk.databinding.ScreenshotComponentBinding
import com.oblanor.oblanor_android_sdk.domain.model.LayoutProperties
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.stateprovider.FormMetaDataBridge
import com.oblanor.oblanor_android_sdk.ui.states.FormState
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ScreenShotData
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.componentsmodel.ViewComponentModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The fragment supplies the activity used for permission requests and for showing the maximized
 * dialog, and isHiddenOnInit is passed on to the visibility check.
 */
internal class ScreenShotComponent(
    context: Context,
    viewGroup: ViewGroup,
    private val fragment: Fragment,
    override val layoutID: String,
    private val viewModel: MainFormDialogViewModel,
    private val isHiddenOnInit: Boolean,
    override val type: String
) : ViewComponent(context) {

    /**
     * Inflating with attachToParent set to true adds the layout to viewGroup as soon as the
     * component is constructed.
     */
    val binding: ScreenshotComponentBinding =
        ScreenshotComponentBinding.inflate(
            LayoutInflater.from(context),
            viewGroup,
            true
        )
    /**
     * setTheme calls mutate() on this drawable before tinting it, so the colour change stays on
     * this instance instead of spreading to other users of the same resource.
     */
    private val buttonBackground =
        ContextCompat.getDrawable(context, R.drawable.generic_background_round_corners_4)

    /**
     * Both labels are kept so that setSelectedScreenShot and the click handler can restore the
     * button text later. They stay null until setScreenShotAndLabels runs.
     */
    private var undoLabel: String? = null
    private var pickLabel: String? = null
    /**
     * In the thumbnail, the maximized view and getData, selectedScreenshot takes precedence and
     * defaultScreenshot is the fallback.
     */
    private var defaultScreenshot: Bitmap? = null
    private var selectedScreenshot: Bitmap? = null
    /**
     * Mirrors the checkbox and is sent as willTheScreenShotBeUpdated.
     */
    private var doSendScreenShot: Boolean = false
    private val dialogLauncher = DialogFragmentLauncher()
    /**
     * The dialog is kept so that a finger release or a closed form can dismiss the same instance
     * that was shown.
     */
    private var maximizedScreenshotDialog: MaximizedScreenshotDialog? = null
    private var screenShotData: ViewComponentModel? = null
    /**
     * Written only by checkNoRequiredValueIsEmptyOrNull. When the screenshot is not required or
     * the component is hidden, that check leaves it unchanged, so it stays false.
     */
    private var isScreenShotNull: Boolean = false
    private var isScreenShotRequired: Boolean = false
    /**
     * lateinit, because it is assigned only when setAttributes receives non-null errors. For that
     * reason, readers check isInitialized before using it.
     */
    private lateinit var errors: Errors
    /**
     * Starts false. While it is false, the required error text is never shown, although the value
     * is still flagged as missing.
     */
    override var canComponentShowErrors = false
    /**
     * Every action replaces the whole value with a new ScreenShotViewState instead of changing
     * single fields.
     */
    private val _state = MutableStateFlow(ScreenShotViewState())
    val state: StateFlow<ScreenShotViewState?> = _state.asStateFlow()
    override var isComponentAttachedToPage: Boolean = false
    /**
     * This initializer runs during construction, after binding and the constructor values above it
     * have been set, because checkComponentVisibility uses them.
     */
    override var isComponentVisible: Boolean = checkComponentVisibility()

    /**
     * An empty button text also counts as pick state. The click handler tests pick before undo, so
     * a blank button always starts the storage flow.
     */
    private fun buttonIsOnPickState(textFromButton: String, pickLabel: String?): Boolean {
        return textFromButton == pickLabel || textFromButton == ""
    }

    private fun buttonIsOnUndoState(textFromButton: String, undoLabel: String?): Boolean {
        return textFromButton == undoLabel || textFromButton == ""
    }

    /**
     * Collects form state on Scopes so that the maximized preview is closed once the form is
     * canceled, sent or closed.
     */
    private fun initObservers() {
        Scopes.launch {
            FormMetaDataBridge.formStateSharedFlow.collect {
                checkIfShouldDismissDialog(it)
            }
        }
    }

    private fun checkIfShouldDismissDialog(it: FormState) {
        when (it) {
            is FormState.FormCanceled, is FormState.FormSent, is FormState.FormClosed -> {
                maximizedScreenshotDialog?.dismiss()
            }

            else -> {
                // Do nothing
            }
        }

    }

    /**
     * The image is chosen in this order: the selected screenshot, then the default one, then the
     * error_symbol drawable converted to a bitmap. Nothing is shown only if all three are null.
     * The 50 ms vibration marks the opening, and the dialog is sized from viewModel.displayHeight.
     */
    private fun maximizeScreenshot() {
        val btmp = selectedScreenshot ?: defaultScreenshot
        ?: ContextCompat.getDrawable(binding.root.context, R.drawable.error_symbol)?.toBitmap()
        if (btmp != null) {
            context.vibrate(50L)
            maximizedScreenshotDialog = MaximizedScreenshotDialog.create(
                btmp,
                viewModel.displayHeight
            )
            // create returns a nullable dialog, so the dialog is shown only when one was built.
            if (maximizedScreenshotDialog != null) {
                maximizedScreenshotDialog!!.showDialogFragment(
                    dialogLauncher,
                    fragment.requireActivity()
                )
            }
        }
    }

    private fun initListeners() {
        // Works as press-and-hold: ACTION_DOWN opens the preview, and ACTION_UP or ACTION_CANCEL
        // vibrates and dismisses it.
        binding.ivScreenShot.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    maximizeScreenshot()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    context.vibrate(50L)
                    maximizedScreenshotDialog?.dismiss()
                }

                else -> {
                    // Do nothing
                }
            }
            // Returning true consumes ACTION_DOWN, which is required for the view to receive the
            // later UP or CANCEL that closes the preview.
            true
        }
    }

    private fun setThumbnail(imageView: ImageView, btmp: Bitmap) {
        // size the thumbnail relative to the display height, with a width of half its height
        val height = 25.percentOf(viewModel.displayHeight)
        // Integer division, so an odd height is rounded down. For example, a height of 501 gives a
        // width of 250.
        val width = height / 2
        imageView.apply {
            // The existing params are changed and then assigned back. The assignment makes the
            // view lay itself out again with the new size.
            layoutParams = layoutParams.apply {
                this.height = height
                this.width = width
            }
            setImageBitmap(btmp)
        }
    }

    private fun setScreenShotAndLabels(pickLabel: String?, undoLabel: String?) {
        // The labels are stored before the branches below, so that later calls can reuse them even
        // when the fallback path is taken.
        this.undoLabel = undoLabel
        this.pickLabel = pickLabel
        // Scenario: a selected screenshot is present, so the button offers to undo it
        if (this.selectedScreenshot != null) {
            setThumbnail(binding.ivScreenShot, this.selectedScreenshot!!)
            binding.btnAction.text = undoLabel
        }
        // Scenario: a defaultScreenshot is present, so the button offers to pick one
        else if (this.defaultScreenshot != null) {
            setThumbnail(binding.ivScreenShot, this.defaultScreenshot!!)
            binding.btnAction.text = pickLabel
        }
        // Scenario: there is no screenshot - in that case show the fallback icon with the pick label on the button
        else {
            // The button text is set inside also, so it is set even when getDrawable returns null
            // and the image is cleared.
            ContextCompat
                .getDrawable(binding.root.context, R.drawable.error_symbol)
                .also {
                    binding.ivScreenShot
                        .setImageDrawable(it)
                    binding.btnAction.text = pickLabel
                }
        }
    }

    // Sets the button action text to the pickLabel and shows the default screenshot,
    // or the fallback icon when there is no default screenshot
    private fun setDefaultScreenshotOrFallbackImage(pickLabel: String?, btmp: Bitmap?) {
        // The fallback drawable is fetched on every call, but it is used only when btmp is null.
        // The pick label is set in both cases.
        ContextCompat
            .getDrawable(binding.root.context, R.drawable.error_symbol)
            .also {
                binding.btnAction.text = pickLabel
                // Scenario: there is no default screenshot, so show fallback symbol
                if (btmp == null) {
                    binding.ivScreenShot
                        .setImageDrawable(it)
                } else {
                    // Scenario: there is a default screenshot, in that case show default screenshot
                    setThumbnail(binding.ivScreenShot, btmp)
                }
            }
        // Publishes undoSelectedPhoto with no launch and no intent, which tells a state collector
        // that the selection was dropped.
        _state.value = ScreenShotViewState(
            launchStorage = false,
            requestStoragePermissionLauncher = false,
            undoSelectedPhoto = true,
            permission = "",
            intent = null
        )
    }

    private fun setCheckBox(includeScreenshotText: String?) {
        // The listener overwrites doSendScreenShot on every toggle. Until the first toggle, the
        // value stays false.
        binding.cbSendScreenshot.apply {
            this.text = includeScreenshotText
            setOnCheckedChangeListener { _, checked ->
                // Handle the checkbox state change here
                doSendScreenShot = checked
            }
        }
    }

    private fun setButtonTypeface() {
        // Loads the font_awesome font resource for the action button. setTheme calls this before
        // applying any colours.
        binding.btnAction.typeface = ResourcesCompat.getFont(
            binding.btnAction.context,
            R.font.font_awesome
        )
    }

    /**
     * Only a selectedScreenshot satisfies the requirement; a default screenshot does not. For a
     * hidden or non-required component, nothing changes here.
     */
    private fun checkNoRequiredValueIsEmptyOrNull() {
        if (isScreenShotRequired && checkComponentVisibility()) {
            if (selectedScreenshot == null) {
                // The error text appears only if errors were supplied, its required message is
                // non-empty and canComponentShowErrors is true. isScreenShotNull is still set to
                // true when any of these is missing.
                if (::errors.isInitialized) {
                    val required = errors.required
                    if (!required.isNullOrEmpty() &&
                        canComponentShowErrors
                    ) {
                        binding.tvError.text = errors.required
                        // The slide-in runs only on the change from hidden to visible, so calling
                        // getData again does not replay the animation.
                        if (binding.tvError.visibility != View.VISIBLE) {
                            binding.tvError.visible()
                            binding.tvError.slideInLeft()
                        }
                    }
                }
                isScreenShotNull = true
            } else {
                if (binding.tvError.visibility == View.VISIBLE) {
                    // invisible rather than gone, so the error keeps its space and the layout does
                    // not jump.
                    binding.tvError.invisible()
                }
                isScreenShotNull = false
            }
        }
    }

    /**
     * When permission is already granted, openStorage is tried first. A non-null intent publishes
     * launchStorage together with that intent. A null intent, or missing permission, leads to
     * requestStoragePermissions.
     */
    private fun initOpenStorageProcess() {
        val storagePermissionsAreGranted = context.checkIfReadStoragePermissionsAreGranted()
        if (storagePermissionsAreGranted) {
            openStorage { intent ->
                if (intent != null) {
                    _state.value = ScreenShotViewState(
                        launchStorage = true,
                        requestStoragePermissionLauncher = false,
                        undoSelectedPhoto = false,
                        permission = "",
                        intent = intent
                    )
                } else {
                    // Both outcomes publish the same permission-request state. When the result is
                    // true, the state is published only after showStoragePermissionExplanation
                    // calls back.
                    fragment.requireActivity().requestStoragePermissions { arePermissionsGranted ->
                        if (arePermissionsGranted) {
                            binding.root.showStoragePermissionExplanation {
                                _state.value = ScreenShotViewState(
                                    launchStorage = false,
                                    requestStoragePermissionLauncher = true,
                                    undoSelectedPhoto = false,
                                    permission = getGalleryPermissionType(),
                                    intent = null
                                )
                            }
                        } else {
                            _state.value = ScreenShotViewState(
                                launchStorage = false,
                                requestStoragePermissionLauncher = true,
                                undoSelectedPhoto = false,
                                permission = getGalleryPermissionType(),
                                intent = null
                            )
                        }
                    }
                }
            }
        } else {
            fragment.requireActivity().requestStoragePermissions { arePermissionsGranted ->
                if (arePermissionsGranted) {
                    binding.root.showStoragePermissionExplanation {
                        _state.value = ScreenShotViewState(
                            launchStorage = false,
                            requestStoragePermissionLauncher = true,
                            undoSelectedPhoto = false,
                            permission = getGalleryPermissionType(),
                            intent = null
                        )
                    }
                } else {
                    _state.value = ScreenShotViewState(
                        launchStorage = false,
                        requestStoragePermissionLauncher = true,
                        undoSelectedPhoto = false,
                        permission = getGalleryPermissionType(),
                        intent = null
                    )
                }
            }
        }
    }

    /**
     * The callback writes isComponentVisible, and the field is then returned. The result includes
     * the callback's value only if the callback ran before the return.
     */
    override fun checkComponentVisibility(): Boolean {
        checkViewComponentVisibility(
            viewModel,
            layoutID,
            binding.root,
            isHiddenOnInit
        ) {
            isComponentVisible = it
        }
        return isComponentVisible
    }

    override fun getData(data: (ViewComponentModel) -> Unit) {
        // Runs first so that isScreenShotNull is current before it is copied into the model.
        checkNoRequiredValueIsEmptyOrNull()
        if (selectedScreenshot != null) {
            // The rating is "0" only when a required screenshot is missing on a visible component.
            // For example, if the component is required and visible, nothing is selected and a
            // default exists, this gives "0", the missing flag is true, and the default bitmap is
            // what gets sent.
            screenShotData = ViewComponentModel(
                layoutID = layoutID,
                indexesList = null,
                labelsList = null,
                textRating = null,
                numericOrIndexRating = if (isScreenShotNull) "0" else "1",
                isSelectionRequiredAndItsEmptyOrNull = isScreenShotNull,
                isSingleSelectionView = true,
                isNumericType = false,
                screenShotData = ScreenShotData(
                    screenshot = selectedScreenshot,
                    willTheScreenShotBeUpdated = doSendScreenShot
                )
            )
            data.invoke(screenShotData!!)
        } else {
            // Same model as above, except that it carries defaultScreenshot, which may be null.
            screenShotData = ViewComponentModel(
                layoutID = layoutID,
                indexesList = null,
                labelsList = null,
                textRating = null,
                numericOrIndexRating = if (isScreenShotNull) "0" else "1",
                isSelectionRequiredAndItsEmptyOrNull = isScreenShotNull,
                isSingleSelectionView = true,
                isNumericType = false,
                screenShotData = ScreenShotData(
                    screenshot = defaultScreenshot,
                    willTheScreenShotBeUpdated = doSendScreenShot
                )
            )
            data.invoke(screenShotData!!)
        }
    }

    fun initTooltipLogic(hintText: String?) {
        setTooltip(binding.ivTooltip, hintText)
        // A plain tap is forwarded as a long click, so whatever long-click handling setTooltip
        // installs also runs on a tap.
        binding.ivTooltip.setOnClickListener {
            binding.ivTooltip.performLongClick()
        }
    }

    override fun resetView() {
        // Do nothing
    }

    /**
     * The bitmaps are stored before setScreenShotAndLabels reads them. Null errors keep the
     * previous errors. Null layoutProperties means no labels, no button and not required, but the
     * touch listener and observer are still registered.
     */
    fun setAttributes(
        defaultScreenshot: Bitmap?,
        selectedScreenshot: Bitmap?,
        layoutProperties: LayoutProperties?, errors: Errors?,
        includeScreenshotText: String?
    ) {
        this.defaultScreenshot = defaultScreenshot
        this.selectedScreenshot = selectedScreenshot
        errors?.let { this.errors = it }
        layoutProperties?.let {
            setScreenShotAndLabels(it.pickLabel, it.undoLabel)
            setCheckBox(includeScreenshotText)
            this.isScreenShotRequired = it.required ?: false
            // The action button is shown and wired only when allowUpload is exactly true.
            if(it.allowUpload == true) {
                binding.btnAction.visible()
                binding.btnAction.setOnClickListener {
                    // Compares the button's current text with the labels from this
                    // layoutProperties, not with the stored fields.
                    if (buttonIsOnPickState(
                            binding.btnAction.text.toString(),
                            layoutProperties.pickLabel
                        )
                    ) {
                        initOpenStorageProcess()
                    } else {
                        // The selection is cleared only when the text matches the undo label.
                        // Either way, the view is then reset to pick state.
                        if (buttonIsOnUndoState(
                                binding.btnAction.text.toString(),
                                layoutProperties.undoLabel
                            )
                        ) {
                            this.selectedScreenshot = null
                        }
                        // pickLabel here is the stored field, while defaultScreenshot is the
                        // setAttributes parameter captured by this lambda, not the field.
                        setDefaultScreenshotOrFallbackImage(
                            pickLabel,
                            defaultScreenshot
                        )
                    }
                }
            }
        }
        this.initListeners()
        this.initObservers()
    }

    fun setSelectedScreenShot(btmp: Bitmap?) {
        // A non-null bitmap becomes the selection and switches the button to the undo label. A
        // null argument only updates the view, and selectedScreenshot keeps its previous value.
        btmp?.let {
            this.selectedScreenshot = btmp
            setThumbnail(binding.ivScreenShot, it)
            binding.btnAction.text = undoLabel
        } ?: run {
            // Scenario: there is a defaultScreenshot and the screenshot is becoming null (due to deletion etc.)
            if (this.defaultScreenshot != null) {
                setThumbnail(binding.ivScreenShot, defaultScreenshot!!)
                binding.btnAction.text = pickLabel
            }
            // Scenario: there is no defaultScreenshot and the screenshot is becoming null (due to deletion etc.) in that case show the fallback icon with the pick label on the button
            else {
                ContextCompat.getDrawable(binding.root.context, R.drawable.error_symbol).also {
                    binding.ivScreenShot.setImageDrawable(it)
                    binding.btnAction.text = pickLabel
                }
            }
        }
    }

    fun setTheme(theme: Theme?) {
        // The typeface is set even when theme is null. Without a theme, the colours are left as
        // they are.
        setButtonTypeface()
        theme?.let {
            (buttonBackground?.mutate() as GradientDrawable).let { draw ->
                draw.setColor(it.selectedControlColor)
                binding.btnAction.background = buttonBackground
                // The empty state array matches every state, and both entries use the same colour,
                // so the checkbox tint does not change when it is checked.
                binding.cbSendScreenshot.buttonTintList = colorStateListOf(
                    intArrayOf(android.R.attr.state_checked) to it.selectedControlColor,
                    intArrayOf() to it.selectedControlColor
                )
            }
            binding.tvError.setTextColor(it.requiredMarkColor)
        }
    }

    fun setTitle(title: String, required: Boolean?) {
        // A required title gets " *" appended, so "Screenshot" becomes "Screenshot *". An empty
        // title hides the view whether or not it is required.
        if (required == true) {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker(
                    "$title *"
                )
            } else {
                binding.tvTitle.gone()
            }
        } else {
            if (title.isNotEmpty()) {
                binding.tvTitle.setTextWithLineBreaker(title)
            } else {
                binding.tvTitle.gone()
            }
        }
    }
}
