package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import android.view.View

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel.MainFormDialogViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs in a new coroutine, so the caller is not blocked while the sent state is shown and the form
 * closes.
 */
internal fun CoroutineScope.closeFormButtonAnimation(fragment: MainFormDialogFragment) {
    launch {
        with(fragment) {
            binding.btnContinueOrSend.visibility = View.GONE
            binding.awaitButton.setSentFormUX()
            binding.awaitButton.visibility = View.VISIBLE
            binding.btnPrevious.visibility = View.GONE
            // Keeps the sent-state button on screen for 1.5 seconds before closing.
            delay(1500)

            // Feedback and exception are always null here. The listener gets only form-hidden
            // metrics, and it runs before dismiss().
            MainFormDialogFragment.closedAction.listener.invoke(
                fragment,
                null,
                viewModel.provideMetrics(MainFormDialogViewModel.MetricEvent.FormHidden().eventName),
                null
            )
            logging(
                "MainFormDialogFragment.kt", "Form closed by termination process."
            )
            dismiss()
        }
    }
}
