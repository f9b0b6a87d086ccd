/*
 * Static setters, one for each of IdExtractor's package-private dependency fields, each storing
 * the value given with no checks. The private constructor prevents instances. RTTI and KTA each
 * have four setters: a URL, a server, an answer deserializer and an error deserializer. The
 * on-device group has a server and two deserializers but no URL.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

/** Sets a IdExtractor's servers, URLs and deserializers. */
public final class IdExtractor_MembersInjector {
    private IdExtractor_MembersInjector() {
    }

    /**
     * Each call overwrites the earlier value. The URL is stored as given, without validation.
     */
    public static void injectRttiExtractionServerUrl(IdExtractor instance, String rttiExtractionServerUrl) {
        instance.rttiExtractionServerUrl = rttiExtractionServerUrl;
    }

    public static void injectRttiExtractionServer(IdExtractor instance, IIdExtractionServer rttiExtractionServer) {
        instance.rttiExtractionServer = rttiExtractionServer;
    }

    /**
     * Must be set before an RTTI extract, since IdExtractor builds a method reference on this
     * object.
     */
    public static void injectRttiDeserializer(IdExtractor instance, IIdDeserializer rttiDeserializer) {
        instance.rttiDeserializer = rttiDeserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer rttiExceptionResponseDeserializer) {
        instance.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    }

    public static void injectKtaExtractionServerUrl(IdExtractor instance, String ktaExtractionServerUrl) {
        instance.ktaExtractionServerUrl = ktaExtractionServerUrl;
    }

    public static void injectKtaExtractionServer(IdExtractor instance, IIdExtractionServer ktaExtractionServer) {
        instance.ktaExtractionServer = ktaExtractionServer;
    }

    /**
     * Must be set before a KTA extract, for the same method-reference reason.
     */
    public static void injectKtaDeserializer(IdExtractor instance, IIdDeserializer ktaDeserializer) {
        instance.ktaDeserializer = ktaDeserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        instance.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    }

    /**
     * There is no on-device URL setter because IdExtractor has no on-device URL field.
     */
    public static void injectOnDeviceExtractionServer(IdExtractor instance, IIdExtractionServer onDeviceExtractionServer) {
        instance.onDeviceExtractionServer = onDeviceExtractionServer;
    }

    public static void injectOnDeviceDeserializer(IdExtractor instance, IIdDeserializer onDeviceDeserializer) {
        instance.onDeviceDeserializer = onDeviceDeserializer;
    }

    public static void injectOnDeviceExceptionDeserializer(IdExtractor instance, IExceptionResponseDeserializer onDeviceExceptionDeserializer) {
        instance.onDeviceExceptionDeserializer = onDeviceExceptionDeserializer;
    }
}
