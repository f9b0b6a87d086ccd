package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.ui.stateprovider.VisibilityState

/**
 * Matches every visibility state whose layout ID equals layoutId.
 */
internal class RemoveComponentVisibilityStateLambda(private val layoutId: String) : Function1<VisibilityState, Boolean> {
    override fun invoke(visibilityState: VisibilityState) = visibilityState.layoutID == layoutId
}
