package com.cyvaren.mobile.sdk.extractor;

import com.cyvaren.mobile.sdk.request.ExtractionRequest;

import bolts.Task;

/** Runs one extraction request. */
public class Extractor {
    private final ExtractionRequest request;

    public Extractor(ExtractionRequest request) {
        this.request = request;
    }

    /** Sends the request in the background: the server's answer, or its error. */
    public Task<String> execute() {
        return Task.callInBackground(() -> request.server.extract(request.url, request.images, request.errors));
    }
}
