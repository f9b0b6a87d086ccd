/*
 * Assembles a fully wired IdExtractor from eleven providers. They form three back-end groups: RTTI
 * (URL, server, deserializer, exception deserializer), KTA (the same four) and on-device (server,
 * deserializer and exception deserializer, with no URL). get() builds the object with its
 * no-argument constructor and then sets each dependency through IdExtractor_MembersInjector. Every
 * get() call produces a new IdExtractor and asks every provider again.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IdExtractor_Factory implements Factory {
    private final Provider ktaDeserializerProvider;
    private final Provider ktaExceptionResponseDeserializerProvider;
    private final Provider ktaExtractionServerProvider;
    private final Provider ktaExtractionServerUrlProvider;
    private final Provider onDeviceDeserializerProvider;
    private final Provider onDeviceExceptionDeserializerProvider;
    private final Provider onDeviceExtractionServerProvider;
    private final Provider rttiDeserializerProvider;
    private final Provider rttiExceptionResponseDeserializerProvider;
    private final Provider rttiExtractionServerProvider;
    private final Provider rttiExtractionServerUrlProvider;

    /**
     * Order matters: positions 1–4 are the RTTI URL, server, deserializer and exception
     * deserializer, 5–8 are the same four for KTA, and 9–11 are the on-device server, deserializer
     * and exception deserializer. A swapped argument surfaces only as a ClassCastException in
     * get().
     */
    public IdExtractor_Factory(Provider provider, Provider provider2,
            Provider provider3, Provider provider4, Provider provider5,
            Provider provider6, Provider provider7, Provider provider8,
            Provider provider9, Provider provider10, Provider provider11) {
        this.rttiExtractionServerUrlProvider = provider;
        this.rttiExtractionServerProvider = provider2;
        this.rttiDeserializerProvider = provider3;
        this.rttiExceptionResponseDeserializerProvider = provider4;
        this.ktaExtractionServerUrlProvider = provider5;
        this.ktaExtractionServerProvider = provider6;
        this.ktaDeserializerProvider = provider7;
        this.ktaExceptionResponseDeserializerProvider = provider8;
        this.onDeviceExtractionServerProvider = provider9;
        this.onDeviceDeserializerProvider = provider10;
        this.onDeviceExceptionDeserializerProvider = provider11;
    }

    @Override
    public IdExtractor get() {
        // The constructor takes no arguments, so every dependency arrives afterward by setter
        // injection and the object is only complete once all eleven injections below have run.
        IdExtractor idExtractor = newInstance();
        // The providers are raw, so each value is cast to the type the injector expects. For
        // example, a non-String from the URL provider throws ClassCastException here, leaving the
        // extractor half built and never returned.
        IdExtractor_MembersInjector.injectRttiExtractionServerUrl(idExtractor,
                (String) this.rttiExtractionServerUrlProvider.get());
        IdExtractor_MembersInjector.injectRttiExtractionServer(idExtractor,
                (IIdExtractionServer) this.rttiExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectRttiDeserializer(idExtractor,
                (IIdDeserializer) this.rttiDeserializerProvider.get());
        IdExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(idExtractor,
                (IExceptionResponseDeserializer)
                        this.rttiExceptionResponseDeserializerProvider.get());
        IdExtractor_MembersInjector.injectKtaExtractionServerUrl(idExtractor,
                (String) this.ktaExtractionServerUrlProvider.get());
        IdExtractor_MembersInjector.injectKtaExtractionServer(idExtractor,
                (IIdExtractionServer) this.ktaExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectKtaDeserializer(idExtractor,
                (IIdDeserializer) this.ktaDeserializerProvider.get());
        IdExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(idExtractor,
                (IExceptionResponseDeserializer)
                        this.ktaExceptionResponseDeserializerProvider.get());
        // The on-device group has no URL injection, unlike the RTTI and KTA groups.
        IdExtractor_MembersInjector.injectOnDeviceExtractionServer(idExtractor,
                (IIdExtractionServer) this.onDeviceExtractionServerProvider.get());
        IdExtractor_MembersInjector.injectOnDeviceDeserializer(idExtractor,
                (IIdDeserializer) this.onDeviceDeserializerProvider.get());
        IdExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(idExtractor,
                (IExceptionResponseDeserializer)
                        this.onDeviceExceptionDeserializerProvider.get());
        return idExtractor;
    }

    public static IdExtractor_Factory create(Provider provider, Provider provider2,
            Provider provider3, Provider provider4, Provider provider5,
            Provider provider6, Provider provider7, Provider provider8,
            Provider provider9, Provider provider10, Provider provider11) {
        return new IdExtractor_Factory(provider, provider2, provider3, provider4, provider5,
                provider6, provider7, provider8, provider9, provider10, provider11);
    }

    /**
     * Returns a bare IdExtractor with no injected fields. Callers that use it directly must inject
     * the dependencies themselves, as get() does.
     */
    public static IdExtractor newInstance() {
        return new IdExtractor();
    }
}
