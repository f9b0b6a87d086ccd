package com.cyvaren.mobile.sdk._internal.impl.event;

/** Hands a capture view's bus events to the listeners of its public API. */
public class ApiEventManager {
}
