/*
 * Helpers for the SDK's form dialog views: they apply visibility from view-model state, hide the
 * keyboard and watch keyboard insets, read screen size, capture the window as a bitmap through
 * PixelCopyUtils, place a label under a selected item and show tooltips, snackbars and an animated
 * error dismissal. setLabelUI measures the label first, then asks provideAccurateXCenter for a
 * start margin, then applies constraints, and only after the next layout draws the arrow. The
 * file-level inMotion flag is shared by every rolloutError call, so only one error rollout runs at
 * a time across all views.
 */
package com.oblanor.oblanor_android_sdk.core.ex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.oblanor.oblanor_android_sdk.R
import com.oblanor.oblanor_android_sdk.core.pixelcopy.PixelCopyUtils
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.ViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.LabelTextViewComponent
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.ScrollableWebView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Set while a rollout's 500 ms delay is pending; while true, rolloutError returns without
 * animating any text view.
 */
private var inMotion = false
private const val TAG = "ViewEx.kt"

internal fun ViewComponent.checkViewComponentVisibility(viewModel: MainFormDialogViewModel, layoutID: String, rootView: View, defaultValue: Boolean, isVisible: (isVisible: Boolean) -> Unit) {
    // singleOrNull gives null both when no state matches and when more than one does, so
    // duplicates fall back to defaultValue.
    val stateAssociatedWithElement = viewModel.componentStateList.singleOrNull{ e -> e.layoutID == layoutID }
    if (stateAssociatedWithElement != null) {
        // Both flags are checked in turn; if neither is set, the view keeps its current visibility
        // and the callback is not called.
        if (stateAssociatedWithElement.isVisible) {
            rootView.visibility = View.VISIBLE
            isVisible.invoke(true)
        }
        if (stateAssociatedWithElement.isGone) {
            rootView.visibility = View.GONE
            isVisible.invoke(false)
        }
    } else {
        // defaultValue true means hidden: it sets GONE and reports false, while false shows the
        // view.
        if (defaultValue) {
            rootView.visibility = View.GONE
            isVisible.invoke(false)
        } else {
            rootView.visibility = View.VISIBLE
            isVisible.invoke(true)
        }
    }
}

fun View.dismissKeyboard(completed: () -> Unit = {}) {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // completed runs only when hideSoftInputFromWindow reports that nothing was hidden; after a
    // real hide this function does not call it.
    val didHide = imm.hideSoftInputFromWindow(windowToken, 0)
    if (!didHide) {
        //This is a situation when keyboard wasn't hidden at all.
        //So we need to start notifying it.
        completed.invoke()
    }
}

fun getDeviceScreenHeightSize(
    activity: FragmentActivity
): Int {
    // From API 30 the activity window's bounds are used (its display can't be had from every context).
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity.windowManager.currentWindowMetrics.bounds.height()
    } else {
        // Before API 30 the real metrics of the default display are read, which include system
        // decoration areas, not just the app's area.
        val metrics = DisplayMetrics()
        val disp = activity.windowManager.defaultDisplay
        disp.getRealMetrics(metrics)
        metrics.heightPixels
    }
}

/**
 * Same API split as the height helper, returning the width instead.
 */
fun getDeviceScreenWidthSize(
    activity: FragmentActivity
): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        activity.windowManager.currentWindowMetrics.bounds.width()
    } else {
        val metrics = DisplayMetrics()
        val disp = activity.windowManager.defaultDisplay
        disp.getRealMetrics(metrics)
        metrics.widthPixels
    }
}

/**
 * Reads IME visibility from the insets last dispatched to this view's hierarchy.
 */
val View.keyboardIsVisible: Boolean
    get() = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets).isVisible(WindowInsetsCompat.Type.ime())

val View.keyboardNotVisible: Boolean
    get() = !WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets).isVisible(WindowInsetsCompat.Type.ime())

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun Window.onViewDraw(isReady: (bitmap: Bitmap?) -> Unit) {
    try {
        // Posting to the decor view's queue runs the capture after work already queued, such as
        // pending layout. The try block covers only the posting; an exception thrown later inside
        // the posted block is not caught here.
        decorView.rootView.post {
            PixelCopyUtils.getViewBitmap(this) { event->
                when (event) {
                    PixelCopyUtils.PixelCopyEvents.OnCopyError -> {
                        logging(TAG, "Error while getting the screenshot through PixelCopy API.")
                        isReady.invoke(null)
                    }
                    is PixelCopyUtils.PixelCopyEvents.OnCopySuccess -> {
                        isReady.invoke(event.bitmap)
                    }
                }
            }
        }
    } catch (ex: Exception) {
        logging(TAG, "Error(handled) while getting screenshot bitmap through PixelCopy, check stacktrace.")
        ex.printStackTrace()
        isReady.invoke(null)
    }
}

// Start margin that centres the label over the selected item while keeping it inside the layout.
private fun provideAccurateXCenter(selectedItemCenterX: Int, halfSelectedItemWidth: Int, selectedItemWidth: Int, halfLabelWidth: Int, layoutWidth: Int, labelWidth: Int): Int {
    // The first argument receives the item's left x. Example with layout 300, item width 60, label
    // 100: x 120 gives 120+30-50 = 100, so the label spans 100..200 around the item centre 150; x
    // 230 is past 300-(50+30) = 220, so the margin becomes 300-100 = 200, keeping the label
    // inside.
    return when {
        // At x 0 the label is centred under the item only when narrower than it; otherwise it
        // starts at 0.
        selectedItemCenterX == 0 -> if (labelWidth < selectedItemWidth) halfSelectedItemWidth - halfLabelWidth else 0
        // Near the left edge a negative result is clamped to 0, e.g. x 10, half item 10, half
        // label 50 gives -30, so 0.
        selectedItemCenterX <= halfLabelWidth -> {
            (selectedItemCenterX + halfSelectedItemWidth - halfLabelWidth).takeIf {  it > 0 } ?: 0
        }
        selectedItemCenterX >= layoutWidth - (halfLabelWidth + halfSelectedItemWidth) -> layoutWidth - labelWidth
        else -> selectedItemCenterX + halfSelectedItemWidth - halfLabelWidth
    }
}

fun rolloutError(tvError: AppCompatTextView, root: View) {
    // Nothing happens if the error is already hidden, a rollout is running, or the root has no
    // view-tree lifecycle owner.
    if (tvError.visibility == View.VISIBLE && !inMotion) {
        root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main.immediate) {
            tvError.rolloutLeft()
            inMotion = true
            delay(500)
            tvError.visibility = View.INVISIBLE
            inMotion = false
        }
    }
}

fun ConstraintLayout.setLabelUI(labelText: String,
                                labelTextView: LabelTextViewComponent,
                                itemView: View,
                                itemViewsContainer: View,
                                drawArrow: Boolean = false,
                                topMargin: Int = 8) {
    labelTextView.reset()
    labelTextView.setText(labelText)
    // A measure spec of 0 is UNSPECIFIED, so the label takes its natural width for the new text;
    // it must follow setText.
    labelTextView.measure(0, 0)
    val labelWidth = labelTextView.measuredWidth
    val set = ConstraintSet()
    // Cloning keeps every other constraint of this layout; only the label's connections change.
    set.clone(this)
    val centerOfSelectedItem = itemView.width / 2
    val centerOfLabelWidth = labelWidth / 2
    val calculatedXCenter = provideAccurateXCenter(
        itemView.x.toInt(),
        centerOfSelectedItem,
        itemView.width,
        centerOfLabelWidth,
        itemViewsContainer.width,
        labelWidth
    )
    // ConstraintSet margins are in pixels, so topMargin 8 is 8 px.
    set.connect(labelTextView.id, ConstraintSet.TOP, itemViewsContainer.id, ConstraintSet.BOTTOM, topMargin)
    // Target id 0 is ConstraintSet.PARENT_ID, the layout itself.
    set.connect(labelTextView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
    set.connect(labelTextView.id, ConstraintSet.START, itemViewsContainer.id, ConstraintSet.START, calculatedXCenter)
    set.applyTo(this)
    labelTextView.visible()
    if (drawArrow) {
        labelTextView.viewTreeObserver.apply {
            // Draws the arrow once the label is laid out at its new place, then removes itself, so
            // no listener is left from an earlier call.
            this.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The arrow offset is the item's centre relative to the label's left, e.g.
                    // item x 120, width 60, label x 100 gives 120-100+30 = 50.
                    labelTextView.shouldDrawArrow(
                        true,
                        itemView.x - labelTextView.x + centerOfSelectedItem
                    )
                    labelTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }
}

/**
 * Only the NestedScrollView and Root measuring types install a listener; any other type installs
 * nothing.
 */
fun setOnWindowInsetsListener(target: View?, viewType: ViewTypeMeasuringEvent, listener: (keyboardIsVisible: Boolean, keyboardHeight: Int, root: Int) -> Unit) {
    if (target == null) return
    if (viewType == ViewTypeMeasuringEvent.NestedScrollView.INSTANCE) {
        ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // The target must contain a NestedScrollView with id parentNestedScrollView, or this
            // cast throws inside the listener.
            val nestedScrollView = view.findViewById<View>(R.id.parentNestedScrollView) as NestedScrollView
            with(Rect()) {
                view.getWindowVisibleDisplayFrame(this)
                val visibleHeight = this.bottom - this.top
                logging(TAG, "${this.bottom} x ${this.right}")
                // Keyboard height is the view height minus the visible frame height, e.g. view
                // 2000 with visible frame top 80 and bottom 1200 gives 2000-1120 = 880.
                val height = view.height - visibleHeight
                listener(isKeyboardVisible, height, nestedScrollView.height.takeIf { it > 0 } ?: 0)
            }
            // Insets are returned unmodified, not consumed.
            insets
        }
    } else if (viewType == ViewTypeMeasuringEvent.Root.INSTANCE) {
        ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Same measurement as above, except the third value is the height of the
            // ScrollableWebView with id webView, which must exist.
            val webView = view.findViewById<View>(R.id.webView) as ScrollableWebView
            with(Rect()) {
                view.getWindowVisibleDisplayFrame(this)
                val visibleHeight = this.bottom - this.top
                logging(TAG, "${this.bottom} x ${this.right}")
                val height = view.height - visibleHeight
                listener(isKeyboardVisible, height, webView.height.takeIf { it > 0 } ?: 0)
            }
            insets
        }
    }
}

fun setTooltip(view: View, str: String?) {
    // Null, empty or blank text leaves the view as it is, neither shown nor hidden.
    if (str == null) return
    if (str.isNotEmpty() && !str.isBlank()) {
        view.visible()
        TooltipCompat.setTooltipText(view, str)
    }
}

fun View.showActionSnackBar(actionText: String, explanationText: String, snackBarLength: Int = Snackbar.LENGTH_LONG, actionListener: () -> Unit) {
    // Snackbar.make searches upward from this view for a parent to attach to; tapping the action
    // calls actionListener.
    Snackbar.make(this, explanationText, snackBarLength).setAction(actionText) {
        actionListener()
    }.show()
}

fun View.showSnackBar(message: String, snackBarLength: Int = Snackbar.LENGTH_LONG) {
    Snackbar.make(this, message, snackBarLength).show()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}
