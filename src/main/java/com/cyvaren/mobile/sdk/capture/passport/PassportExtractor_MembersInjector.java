/*
 * Static setters for the eleven package-visible fields of a PassportExtractor: a URL, server,
 * field deserializer and error deserializer each for RTTI and for KTA, plus the on-device server
 * and its two deserializers. Each setter writes one field directly and checks nothing. Both sets
 * of RTTI and KTA fields must be filled before extract runs, because extract reads whichever set
 * the parameters pick.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/** Sets a PassportExtractor's servers, URLs and deserializers. */
public final class PassportExtractor_MembersInjector {
    /**
     * Never instantiated; only the static methods are used.
     */
    private PassportExtractor_MembersInjector() {
    }

    /**
     * Passed unchanged to send whenever RTTI is chosen, which includes the case where no
     * parameters were set.
     */
    public static void injectRttiExtractionServerUrl(PassportExtractor instance, String rttiExtractionServerUrl) {
        instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
    }

    public static void injectRttiExtractionServer(PassportExtractor instance, IExtractionServer rttiExtractionServer) {
        instance.rttiExtractionServer = rttiExtractionServer;
    }

    public static void injectRttiDeserializer(PassportExtractor instance, IPassportDeserializer rttiDeserializer) {
        instance.rttiDeserializer = rttiDeserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(PassportExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
        instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    }

    /**
     * Read only when the passport parameters name KTA as the server type.
     */
    public static void injectKtaExtractionServerUrl(PassportExtractor instance, String ktaExtractionServerUrl) {
        instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
    }

    public static void injectKtaExtractionServer(PassportExtractor instance, IExtractionServer ktaExtractionServer) {
        instance.ktaExtractionServer = ktaExtractionServer;
    }

    /**
     * Must be set before a KTA extraction, because the method reference in extract dereferences
     * this field at once.
     */
    public static void injectKtaDeserializer(PassportExtractor instance, IPassportDeserializer ktaDeserializer) {
        instance.ktaDeserializer = ktaDeserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(PassportExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }

    public static void injectOnDeviceExtractionServer(PassportExtractor instance, IExtractionServer onDeviceExtractionServer) {
        instance.onDeviceExtractionServer = onDeviceExtractionServer;
    }

    public static void injectOnDeviceDeserializer(PassportExtractor instance, IPassportDeserializer onDeviceDeserializer) {
        instance.onDeviceDeserializer = onDeviceDeserializer;
    }

    public static void injectOnDeviceExceptionDeserializer(PassportExtractor instance, IExceptionResponseDeserializer onDeviceExceptionDeserializer) {
        instance.onDeviceExceptionDeserializer = onDeviceExceptionDeserializer;
    }
}
