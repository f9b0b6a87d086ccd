/*
 * Provider methods for the check graph. Most of them return the object they receive under an
 * interface type, so consumers depend on ICheckExtractionServer, IJsonExactionHelper or
 * ICheckDetector rather than on the concrete classes. The answer deserializers wrap a JSON
 * helper's fields in a CheckExtractorResponse. The error deserializers turn an error answer into
 * an IOException carrying the message the helper reads from it. Server URLs are read from system
 * properties each time a URL getter is called.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.CheckDetector;
import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import java.io.IOException;

/**
 * The SDK's module for checks: the RTTI and KTA servers at the URLs their settings give, their
 * JSON, and the check detector.
 */
public class CheckCaptureModule {
    /** An RTTI error answer as the exception it reports. */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public Exception deserialize(String response) {
            // A new helper is made for each call, so the deserializer keeps no state. The
            // exception's message is whatever getErrorMessage returns for this answer.
            return new IOException(new RttiJsonExactionHelper().getErrorMessage(response));
        }
    }

    /** A KTA error answer as the exception it reports. */
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public Exception deserialize(String response) {
            // Same as the RTTI form, using KTA's reading of the error answer.
            return new IOException(new KtaJsonExactionHelper().getErrorMessage(response));
        }
    }

    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    /**
     * The helper passes through getIJsonExactionHelperRtti and is captured by the lambda, so every
     * answer this deserializer reads uses that one helper. The Context and extractor arguments are
     * not used.
     */
    public ICheckDeserializer getICheckDeserializerRtti(Context context, RttiCheckExtractor extractor) {
        IJsonExactionHelper json = getIJsonExactionHelperRtti(new RttiJsonExactionHelper());
        return response -> new CheckExtractorResponse(json.getFields(response));
    }

    /**
     * Mirrors the RTTI builder with the KTA helper. Its extractor parameter is an
     * RttiCheckExtractor and is ignored.
     */
    public ICheckDeserializer getICheckDeserializerKta(Context context, RttiCheckExtractor extractor) {
        IJsonExactionHelper json = getIJsonExactionHelperKta(new KtaJsonExactionHelper());
        return response -> new CheckExtractorResponse(json.getFields(response));
    }

    public ICheckDetector getICheckDetector(CheckDetector detector) {
        return detector;
    }

    public IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    public IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    /**
     * Exposes the concrete extractor as the interface CheckExtractor's server fields hold, so
     * either server type fits the same field.
     */
    public ICheckExtractionServer getIExtractionServerRtti(RttiCheckExtractor extractor) {
        return extractor;
    }

    public ICheckExtractionServer getIExtractionServerKta(KtaCheckExtractor extractor) {
        return extractor;
    }

    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }

    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    public IParameters getIParameters(CheckParameters parameters) {
        return parameters;
    }

    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Reads RttiExtractor.URL_PROPERTY with a default supplied, so the result is never null.
     */
    public String getUriRtti() {
        return System.getProperty(RttiExtractor.URL_PROPERTY, "");
    }

    /**
     * Same lookup with KtaExtractor.URL_PROPERTY. Changing the property between calls changes the
     * URL returned.
     */
    public String getUriKta() {
        return System.getProperty(KtaExtractor.URL_PROPERTY, "");
    }
}
