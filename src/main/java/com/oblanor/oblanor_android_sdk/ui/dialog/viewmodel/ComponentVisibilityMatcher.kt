package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.ui.stateprovider.VisibilityState

/**
 * Matches visibility states by layoutID alone; every other field is ignored.
 */
private class ComponentVisibilityMatcher(
    private val visibilityState: VisibilityState
) : (VisibilityState) -> Boolean {
    override fun invoke(visibilityState: VisibilityState): Boolean {
        // The parameter shadows the property, so `this.` selects the stored state.
        return visibilityState.layoutID == this.visibilityState.layoutID
    }
}
