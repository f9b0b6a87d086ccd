/*
 * Bundles what Extractor.execute passes to server.extract in the background: the server, its URL,
 * the error deserializer and the images. All four fields are final and are stored exactly as
 * given.
 */
package com.cyvaren.mobile.sdk.request;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import java.util.List;

/** The images of one document, for the extraction server at url. */
public class ExtractionRequest {
    public final String url;
    public final IExtractionServer server;
    public final IExceptionResponseDeserializer errors;
    public final List<Image> images;

    public ExtractionRequest(String url, IExtractionServer server, IExceptionResponseDeserializer errors, List<Image> images) {
        this.url = url;
        this.server = server;
        this.errors = errors;
        this.images = images;
    }
}
