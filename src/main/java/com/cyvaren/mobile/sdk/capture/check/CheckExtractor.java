/*
 * The fields are package-private so CheckExtractor_MembersInjector can fill them. Both extract
 * overloads feed one private send, which picks the server set from the parameters and hands the
 * images, in argument order, to DocumentExtractor's send.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/** Sends a check's images, front first, to the RTTI or KTA server that its parameters name. */
public class CheckExtractor extends DocumentExtractor<CheckExtractorResponse> {
    String rttiExtractionServerUrl;
    ICheckExtractionServer rttiExtractionServer;
    ICheckDeserializer rttiCheckDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    ICheckExtractionServer ktaExtractionServer;
    ICheckDeserializer ktaCheckDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    private CheckParameters parameters;

    public void setParameters(CheckParameters parameters) {
        this.parameters = parameters;
    }

    public void extract(Image image) {
        send(image);
    }

    /**
     * The front image comes first in the varargs array, so the server receives the images in
     * front-then-back order.
     */
    public void extract(Image front, Image back) {
        send(front, back);
    }

    private void send(Image... images) {
        // Only a serverType of KTA picks the KTA set. Null parameters and any other type fall back
        // to RTTI.
        if (parameters != null && parameters.extractionParameters.serverType == ExtractionParameters.ServerType.KTA) {
            send(ktaExtractionServerUrl, ktaExtractionServer, ktaExceptionResponseDeserializer, ktaCheckDeserializer::deserialize, images);
        } else {
            send(rttiExtractionServerUrl, rttiExtractionServer, rttiExceptionResponseDeserializer, rttiCheckDeserializer::deserialize, images);
        }
    }
}
