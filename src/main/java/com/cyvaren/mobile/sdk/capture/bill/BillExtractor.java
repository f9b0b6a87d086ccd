/*
 * Holds a URL, a server, an answer deserializer and an error deserializer for each of the RTTI and
 * KTA types, all fixed at construction. Only the parameters change afterwards, through
 * setParameters. extract passes the chosen set, with the answer deserializer as a method
 * reference, and the image to DocumentExtractor's send. The parameters stay in force for every
 * later call until they are replaced.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Sends a bill's image to the RTTI or KTA server that its parameters name. */
public class BillExtractor extends DocumentExtractor<List<DataField>> {
    private final String rttiExtractionServerUrl;
    private final RttiBillExtractor rttiExtractionServer;
    private final IBillDeserializer rttiDeserializer;
    private final IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    private final String ktaExtractionServerUrl;
    private final KtaBillExtractor ktaExtractionServer;
    private final IBillDeserializer ktaDeserializer;
    private final IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    /**
     * The one mutable field. While it is null, extract uses the RTTI set.
     */
    private BillParameters parameters;

    public BillExtractor(String rttiExtractionServerUrl, RttiBillExtractor rttiExtractionServer, IBillDeserializer rttiDeserializer,
                         IExceptionResponseDeserializer rttiExceptionResponseDeserializer,
                         String ktaExtractionServerUrl, KtaBillExtractor ktaExtractionServer, IBillDeserializer ktaDeserializer,
                         IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        this.rttiExtractionServerUrl = rttiExtractionServerUrl;
        this.rttiExtractionServer = rttiExtractionServer;
        this.rttiDeserializer = rttiDeserializer;
        this.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
        this.ktaExtractionServerUrl = ktaExtractionServerUrl;
        this.ktaExtractionServer = ktaExtractionServer;
        this.ktaDeserializer = ktaDeserializer;
        this.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }

    public void setParameters(BillParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Only a serverType of KTA selects the KTA set. Null parameters and any other server type fall
     * back to RTTI, so an extractor with no setParameters call sends to rttiExtractionServerUrl.
     */
    public void extract(Image image) {
        if (parameters != null && parameters.extractionParameters.serverType == ExtractionParameters.ServerType.KTA) {
            // The method reference is built here, so the chosen deserializer must be non-null when
            // extract runs.
            send(ktaExtractionServerUrl, ktaExtractionServer, ktaExceptionResponseDeserializer, ktaDeserializer::deserialize, image);
        } else {
            send(rttiExtractionServerUrl, rttiExtractionServer, rttiExceptionResponseDeserializer, rttiDeserializer::deserialize, image);
        }
    }
}
