package com.cyvaren.mobile.sdk._internal;

/**
 * The SDK's event bus: subscribers and producers are registered objects, events are posted to them.
 */
public interface IBus {
    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
