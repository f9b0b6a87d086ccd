/*
 * Holds one private constant tag string naming a Kotlin source file.
 */
package com.oblanor.oblanor_android_sdk.data.network.services;

public final class PostDataServiceKt {
    private static final String TAG = "PostDataService.kt";
}
