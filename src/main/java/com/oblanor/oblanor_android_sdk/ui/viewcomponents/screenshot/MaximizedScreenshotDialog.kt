/*
 * Shows a bitmap in a cancellable dialog whose frame is sized from a given display height.
 * create() must be used to build it, since it fills the private fields before the fragment is
 * shown. onCreateDialog inflates the binding and queues the resize and image, and onStart then
 * makes the window wrap that fixed-size root on a transparent background.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.oblanor.oblanor_android_sdk.AppResources
import com.oblanor.oblanor_android_sdk.core.ex.percentOf
import com.oblanor.oblanor_android_sdk.databinding.MaximizedScreenshotDialogBinding

class MaximizedScreenshotDialog : DialogFragment() {

    /**
     * Set only through create(); with a null screenshot, setScreenshot does nothing and the root
     * keeps its inflated size.
     */
    private var screenshot: Bitmap? = null
    private var displayHeight: Int = 0

    private var _binding: MaximizedScreenshotDialogBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding.
     */
    private val binding get() = _binding!!

    //set the max sized screenshot
    private fun setScreenshot() {
        screenshot?.let {
            val h = 75.percentOf(displayHeight)
            // Integer division keeps a 1:2 width-to-height frame, e.g. h 901 gives w 450.
            val w = h / 2
            // Posted because root has no parent right after inflation, so layoutParams is only
            // there once the dialog has attached it.
            binding.root.post {
                val params = binding.root.layoutParams
                params.height = h
                params.width = w
                binding.root.layoutParams = params
                binding.ivMaximizedScreenshot.setImageBitmap(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = MaximizedScreenshotDialogBinding.inflate(layoutInflater)
        // Must follow the inflate, since setScreenshot reads binding.
        setScreenshot()
        return AlertDialog.Builder(
            requireActivity(),
            AppResources.style.DialogFragmentTheme
        )
            .setView(binding.root)
            .setCancelable(true)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so WRAP_CONTENT lets it shrink to the root's posted size
        // instead of the theme's dialog width.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun create(
            screenshot: Bitmap,
            displayHeight: Int
        ): MaximizedScreenshotDialog {
            val dialog = MaximizedScreenshotDialog()
            dialog.screenshot = screenshot
            dialog.displayHeight = displayHeight
            // The screenshot is too large for the saved state, so the instance is kept when its
            // activity is recreated.
            dialog.retainInstance = true
            return dialog
        }
    }
}
