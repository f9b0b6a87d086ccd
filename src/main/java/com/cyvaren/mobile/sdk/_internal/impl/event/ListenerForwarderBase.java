/*
 * Common base for bus-to-listener forwarders: it holds the non-null listener and its declared
 * class, exposes both through ListenerHolder, and logs listener exceptions under one tag.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.Logger;

public abstract class ListenerForwarderBase<T> implements ListenerHolder {

    private static final String EXCEPTION_TAG = "KMC_EXCEPTION";

    protected final T listener;
    protected final Class<T> listenerClass;

    public ListenerForwarderBase(final T listener, final Class<T> listenerClass) {
        if (listener == null) {
            // Fails at construction with NullPointerException, so subclasses can call the listener
            // without null checks.
            throw new NullPointerException("listener parameter is null");
        }

        this.listener = listener;
        this.listenerClass = listenerClass;
    }

    public void reportException(final Exception exception) {
        Logger.e(EXCEPTION_TAG, exception.getMessage(), exception);
    }

    @Override
    public Object getListener() {
        return listener;
    }


    @Override
    public Class<?> getListenerClass() {
        return listenerClass;
    }
}
