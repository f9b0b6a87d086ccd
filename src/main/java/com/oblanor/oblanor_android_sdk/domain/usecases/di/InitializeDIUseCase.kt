/*
 * Initializes AuthorizationHelper with the Application, taken either directly or from an activity.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.di

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import android.app.Application
import androidx.appcompat.app.AppCompatActivity

class InitializeDIUseCase {
    operator fun invoke(activity: AppCompatActivity): Unit? {
        // Returns null and skips initialization when the activity has no application.
        return activity.application?.let { app -> AuthorizationHelper.initialize(application = app) }
    }

    operator fun invoke(application: Application) {
        AuthorizationHelper.initialize(application = application)
    }
}
