package com.cyvaren.kmc.kut.utilities.error;

/**
 * An SDK failure that callers must handle; it carries the SDK's error code.
 */
public class KmcException extends Exception {
    private final ErrorInfo errorInfo;

    public KmcException(ErrorInfo errorInfo) {
        super(errorInfo.getErrMsg());
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
