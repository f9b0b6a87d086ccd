/*
 * Holds only a private log tag string and declares no methods.
 */
package com.oblanor.oblanor_android_sdk.core.connectivity;

public final class ConnectionStatusLiveDataKt {

    private static final String TAG = "C-Manager";
}
