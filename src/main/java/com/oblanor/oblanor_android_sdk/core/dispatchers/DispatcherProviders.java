/*
 * Puts the three coroutine dispatchers, IO, main and default, behind getters that callers receive
 * instead of the global objects.
 */
package com.oblanor.oblanor_android_sdk.core.dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProviders {

    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();

    CoroutineDispatcher getDefault();
}
