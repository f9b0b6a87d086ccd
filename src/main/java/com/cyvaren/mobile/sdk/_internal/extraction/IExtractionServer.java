package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/** An extraction server: takes the images of a document and answers with the fields read. */
public interface IExtractionServer {
    /**
     * Sends the images to the server at url and returns its answer; an error answer is thrown as
     * the exception that errors makes of it.
     */
    String extract(String url, List<Image> images, IExceptionResponseDeserializer errors) throws Exception;
}
