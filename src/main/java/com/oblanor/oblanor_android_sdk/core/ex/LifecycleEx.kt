/*
 * Lifecycle-bound helpers: a flow collector that pauses while its owner is below STARTED, plus
 * extension shims that route dialog showing through the launchers.
 */
package com.oblanor.oblanor_android_sdk.core.ex

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.oblanor.oblanor_android_sdk.core.dialog.BottomDialogFragmentLauncher
import com.oblanor.oblanor_android_sdk.core.dialog.DialogFragmentLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects the latest value of flow while owner is started; an exception in action is logged and
 * does not end the collection.
 */
fun <T> collectLatestSafe(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        // Cancels the block when the owner drops below STARTED and relaunches it on return, so the
        // flow is collected afresh each time.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A newer value cancels the action still running for the previous one.
            flow.collectLatest { value ->
                try {
                    action(value)
                } catch (e: Exception) {
                    // Only the message is logged, and collection carries on with the next value.
                    logging("LifecycleEx.kt", "Error while collecting: ${e.message}")
                }
            }
        }
    }
}

/**
 * Dedup and the state-saved check come from the launcher, so a duplicate call returns silently.
 */
fun DialogFragment.showDialogFragment(launcher: DialogFragmentLauncher, activity: FragmentActivity) = launcher.show(this, activity)

fun BottomSheetDialogFragment.showBottomDialogFragment(launcher: BottomDialogFragmentLauncher, activity: FragmentActivity) = launcher.show(this, activity)
