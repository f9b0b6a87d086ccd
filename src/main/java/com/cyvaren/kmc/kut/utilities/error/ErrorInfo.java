/*
 * Pairs each outcome with an integer code and a fixed message, plus a cause string that can be
 * changed. Since enum constants are singletons, a cause set on a constant is seen by every holder
 * of that constant until it is set again.
 */
package com.cyvaren.kmc.kut.utilities.error;

/**
 * Outcome codes of the SDK's operations, each with a short message.
 */
public enum ErrorInfo {
    KMC_SUCCESS(0, "Success"),
    KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION(-1000, "An argument is missing or not valid"),
    KMC_GN_UNKNOWN_ERROR(-1001, "The operation failed"),
    KMC_EV_CANCEL_OPERATION_SUCCESS(-6002, "The operation was cancelled"),
    KMC_GN_BAD_APPLICATION_CONTEXT(-1002, "The application context is missing"),
    KMC_UI_INVALID_DECLINATION_ARGUMENT(-2009, "The offset is outside -180 to 180 degrees"),
    KMC_UI_INVALID_IMAGES(-2010, "The images are not valid"),
    KMC_UT_LICENSE_IMAGE_PROCESSING(-3001, "The SDK is not licensed for image processing");

    private final int err;
    private final String errMsg;
    /**
     * Mutable state on a shared constant: it starts as "" and persists between uses.
     */
    private String errCause = "";

    ErrorInfo(int err, String errMsg) {
        this.err = err;
        this.errMsg = errMsg;
    }

    public int getErr() {
        return err;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /** The description: the message with its cause, when one is set. */
    public String getErrDesc() {
        // For example, KMC_UI_INVALID_IMAGES with cause "size" gives "The images are not valid:
        // size"; with no cause it gives only the message.
        return errCause.isEmpty() ? errMsg : errMsg + ": " + errCause;
    }

    public String getErrCause() {
        return errCause;
    }

    public void setErrCause(String errCause) {
        // Null becomes "", so getErrDesc can call isEmpty without a null check.
        this.errCause = errCause == null ? "" : errCause;
    }
}
