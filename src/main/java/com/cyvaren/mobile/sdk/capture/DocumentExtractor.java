package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.request.ExtractionRequest;

import java.util.Arrays;
import java.util.function.Function;

import bolts.Task;

/**
 * A document's extractor: it sends the images to the server it picks and hands the listener the
 * answer deserialized, or the error, on the UI thread.
 */
public abstract class DocumentExtractor<T> {
    public interface Listener<T> {
        void onExtracted(T response, Exception error);
    }

    private Listener<T> listener;

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    protected void send(String url, IExtractionServer server, IExceptionResponseDeserializer errors,
                        Function<String, T> deserializer, Image... images) {
        new Extractor(new ExtractionRequest(url, server, errors, Arrays.asList(images))).execute()
                .onSuccess(task -> deserializer.apply(task.getResult()))
                .continueWith(task -> {
                    listener.onExtracted(task.getResult(), task.getError());
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
