/*
 * Static setters that write a ServerProjectProvider's bundleCache and connectivityManager fields
 * directly, replacing any earlier value and checking nothing. The private constructor leaves only
 * these static calls.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.net.ConnectivityManager;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

/** Sets what the SDK's component gives a ServerProjectProvider. */
public final class ServerProjectProvider_MembersInjector {
    private ServerProjectProvider_MembersInjector() {
    }

    public static void injectBundleCache(ServerProjectProvider instance, IBundleCacheProvider bundleCache) {
        instance.bundleCache = bundleCache;
    }

    public static void injectConnectivityManager(ServerProjectProvider instance, ConnectivityManager connectivityManager) {
        instance.connectivityManager = connectivityManager;
    }
}
