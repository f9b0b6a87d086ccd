/*
 * Picks the KTA or RTTI server for a passport image from the parameters set beforehand. It then
 * hands that server's URL, server, error deserializer and field deserializer to the inherited
 * send, whose result is a list of data fields. PassportExtractor_MembersInjector fills the server
 * and deserializer fields.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Sends a passport's image to the RTTI or KTA server that its parameters name. */
public class PassportExtractor extends DocumentExtractor<List<DataField>> {
    String rttiExtractionServerUrl;
    IExtractionServer rttiExtractionServer;
    IPassportDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    IExtractionServer ktaExtractionServer;
    IPassportDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    IExtractionServer onDeviceExtractionServer;
    IPassportDeserializer onDeviceDeserializer;
    IExceptionResponseDeserializer onDeviceExceptionDeserializer;
    /**
     * Null until setParameters is called; extract then falls back to RTTI.
     */
    private PassportParameters parameters;

    public void setParameters(PassportParameters parameters) {
        this.parameters = parameters;
    }

    public void extract(Image image) {
        // KTA is chosen only when the parameters are set and name it; null parameters or the
        // default server type give RTTI.
        if (parameters != null && parameters.extractionParameters.serverType == ExtractionParameters.ServerType.KTA) {
            // The method reference reads ktaDeserializer at this point, so a null field throws
            // NullPointerException here, before send runs.
            send(ktaExtractionServerUrl, ktaExtractionServer, ktaExceptionResponseDeserializer, ktaDeserializer::deserialize, image);
        } else {
            send(rttiExtractionServerUrl, rttiExtractionServer, rttiExceptionResponseDeserializer, rttiDeserializer::deserialize, image);
        }
    }
}
