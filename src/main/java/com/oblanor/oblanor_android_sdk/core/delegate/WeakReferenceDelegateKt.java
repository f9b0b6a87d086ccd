/*
 * Two factory functions that construct a WeakReferenceDelegate, one with no initial value and one
 * with a supplied default.
 */
package com.oblanor.oblanor_android_sdk.core.delegate;

public final class WeakReferenceDelegateKt {

    public static final <T> WeakReferenceDelegate<T> weak() {
        return new WeakReferenceDelegate<T>();
    }

    public static final <T> WeakReferenceDelegate<T> weak(T defaultValue) {
        return new WeakReferenceDelegate<T>(defaultValue);
    }
}
