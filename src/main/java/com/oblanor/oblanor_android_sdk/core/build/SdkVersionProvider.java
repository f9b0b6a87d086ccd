/*
 * Returns the running device's Android API level from Build.VERSION.SDK_INT.
 */
package com.oblanor.oblanor_android_sdk.core.build;

import android.os.Build;

public final class SdkVersionProvider {

    public final int provideVersion() {
        return Build.VERSION.SDK_INT;
    }
}
