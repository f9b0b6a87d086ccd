/*
 * Keeps the servers, URLs and deserializers that IdExtractor_MembersInjector sets, plus the
 * parameters set by the extraction screen. extract chooses between the RTTI and KTA sets and
 * passes one image to DocumentExtractor's send.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Sends an ID's image to the RTTI or KTA server that its parameters name. */
public class IdExtractor extends DocumentExtractor<List<DataField>> {
    String rttiExtractionServerUrl;
    IIdExtractionServer rttiExtractionServer;
    IIdDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    IIdExtractionServer ktaExtractionServer;
    IIdDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    IIdExtractionServer onDeviceExtractionServer;
    IIdDeserializer onDeviceDeserializer;
    IExceptionResponseDeserializer onDeviceExceptionDeserializer;
    private IdParameters parameters;

    public void setParameters(IdParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Null parameters and any serverType other than KTA take the RTTI route. For example, an
     * IdExtractor with no setParameters call sends to rttiExtractionServerUrl.
     */
    public void extract(Image image) {
        if (parameters != null && parameters.extractionParameters.serverType == ExtractionParameters.ServerType.KTA) {
            // The deserializer's method reference is built here, so the chosen deserializer must
            // already be set.
            send(ktaExtractionServerUrl, ktaExtractionServer, ktaExceptionResponseDeserializer, ktaDeserializer::deserialize, image);
        } else {
            send(rttiExtractionServerUrl, rttiExtractionServer, rttiExceptionResponseDeserializer, rttiDeserializer::deserialize, image);
        }
    }
}
