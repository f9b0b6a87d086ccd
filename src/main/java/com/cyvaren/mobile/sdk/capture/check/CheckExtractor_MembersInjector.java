/*
 * One static setter for each CheckExtractor field. Each writes the value given straight into the
 * package-private field, with no checks. The private constructor keeps the class from being
 * instantiated. The fields form two sets of four, RTTI and KTA, and each set has a URL, a server,
 * an answer deserializer and an error deserializer.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

/** Sets a CheckExtractor's servers, URLs and deserializers. */
public final class CheckExtractor_MembersInjector {
    private CheckExtractor_MembersInjector() {
    }

    public static void injectRttiExtractionServerUrl(CheckExtractor instance, String rttiExtractionServerUrl) {
        instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
    }

    public static void injectRttiExtractionServer(CheckExtractor instance, ICheckExtractionServer rttiExtractionServer) {
        instance.rttiExtractionServer = rttiExtractionServer;
    }

    /**
     * Must be set before an RTTI extract: CheckExtractor builds a method reference on this object,
     * and a method reference on a null receiver throws NullPointerException.
     */
    public static void injectRttiCheckDeserializer(CheckExtractor instance, ICheckDeserializer rttiCheckDeserializer) {
        instance.rttiCheckDeserializer = rttiCheckDeserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
        instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    }

    public static void injectKtaExtractionServerUrl(CheckExtractor instance, String ktaExtractionServerUrl) {
        instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
    }

    public static void injectKtaExtractionServer(CheckExtractor instance, ICheckExtractionServer ktaExtractionServer) {
        instance.ktaExtractionServer = ktaExtractionServer;
    }

    /**
     * Must be set before a KTA extract, for the same method-reference reason as the RTTI
     * deserializer.
     */
    public static void injectKtaCheckDeserializer(CheckExtractor instance, ICheckDeserializer ktaCheckDeserializer) {
        instance.ktaCheckDeserializer = ktaCheckDeserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }
}
