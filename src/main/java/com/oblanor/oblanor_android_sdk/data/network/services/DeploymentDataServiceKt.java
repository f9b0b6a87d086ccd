/*
 * Holds a private constant tag string that names a Kotlin source file.
 */
package com.oblanor.oblanor_android_sdk.data.network.services;

public final class DeploymentDataServiceKt {
    private static final String TAG = "DeploymentDataService.kt";
}
