package com.oblanor.oblanor_android_sdk.core.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows dialog fragments on an activity, one of each kind at a time, and never after the
 * activity's state is saved.
 */
class DialogFragmentLauncher {
    fun show(dialogFragment: DialogFragment, activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        val tag = dialogFragment::class.java.name
        if (manager.isStateSaved || manager.findFragmentByTag(tag) != null) return
        dialogFragment.show(manager, tag)
    }
}
