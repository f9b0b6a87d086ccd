package com.oblanor.oblanor_android_sdk.ui.dialog.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.oblanor.oblanor_android_sdk.ui.viewcomponents.screenshot.ScreenShotComponent

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

//collect screen shot states
internal suspend fun MainFormDialogFragment.collectScreenShotStates(screenShotComponent: ScreenShotComponent) {
    // Suspends until the fragment is destroyed. Collection is cancelled below CREATED and
    // restarted, with a fresh launch, each time CREATED is reached again.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
            screenShotComponent.state.collect { view ->
                collectScreenShotViewStatesPetitions(view)
            }
        }
    }
}
