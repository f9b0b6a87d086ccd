package com.cyvaren.mobile.sdk._internal.impl.event;

/** Holds one listener of a public listener type. */
public interface ListenerHolder {
    Object getListener();

    Class<?> getListenerClass();
}
