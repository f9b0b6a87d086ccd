/*
 * Implements DispatcherProviders by returning the standard kotlinx coroutines IO, Main and Default
 * dispatchers, so code that receives the interface can be given another implementation instead.
 */
package com.oblanor.oblanor_android_sdk.core.dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public class DefaultDispatchers implements DispatcherProviders {

    @Override
    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    @Override
    public CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    @Override
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
}
