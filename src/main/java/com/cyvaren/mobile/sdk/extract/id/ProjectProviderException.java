package com.cyvaren.mobile.sdk.extract.id;

/** A model bundle could not be had: no network, a server error, or a failed download. */
public class ProjectProviderException extends RuntimeException {
    public ProjectProviderException(String message) {
        super(message);
    }

    public ProjectProviderException(Throwable cause) {
        super(cause);
    }
}
