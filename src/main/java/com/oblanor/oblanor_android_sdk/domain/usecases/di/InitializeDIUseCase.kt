package com.oblanor.oblanor_android_sdk.domain.usecases.di

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import android.app.Application
import f.c_2

class InitializeDIUseCase {
    /**
     * Returns null without initializing anything when activity.application is null.
     */
    operator fun invoke(activity: c_2): Unit? {
        return activity.application?.let { app -> AuthorizationHelper.initialize(application = app) }
    }

    operator fun invoke(application: Application) {
        AuthorizationHelper.initialize(application = application)
    }
}
