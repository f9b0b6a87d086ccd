package com.oblanor.oblanor_android_sdk.core.delegate;

/**
 * Delegates implementing this interface allow for their values
 * to be reset.
 */
public interface Resettable {

    /**
     * Restores the delegate's value; each implementer decides what the reset value is.
     */
    void reset();
}
