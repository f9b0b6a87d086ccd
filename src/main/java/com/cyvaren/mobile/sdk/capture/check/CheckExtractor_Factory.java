/*
 * Produces a wired CheckExtractor from eight providers in two sets of four, one for Rtti and one
 * for Kta. Each set holds a server URL string, an ICheckExtractionServer, an ICheckDeserializer
 * and an IExceptionResponseDeserializer. get builds a bare instance with newInstance, then sets
 * each field through CheckExtractor_MembersInjector's static helpers, reading every provider once
 * per call.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new CheckExtractor on every get call. All eight constructor arguments share type Provider,
 * so the order must match between create, the constructor and callers; a swap compiles silently.
 */
public final class CheckExtractor_Factory implements Factory {
  /**
   * These are the four Rtti providers. The URL provider must yield a String, and the other three
   * must yield the interface types that get casts to.
   */
  private final Provider rttiExtractionServerUrlProvider;

  private final Provider rttiExtractionServerProvider;

  private final Provider rttiCheckDeserializerProvider;

  private final Provider rttiExceptionResponseDeserializerProvider;

  /**
   * These are the four Kta providers, in the same order as the Rtti set.
   */
  private final Provider ktaExtractionServerUrlProvider;

  private final Provider ktaExtractionServerProvider;

  private final Provider ktaCheckDeserializerProvider;

  private final Provider ktaExceptionResponseDeserializerProvider;

  public CheckExtractor_Factory(Provider rttiExtractionServerUrlProvider,
      Provider rttiExtractionServerProvider, Provider rttiCheckDeserializerProvider,
      Provider rttiExceptionResponseDeserializerProvider,
      Provider ktaExtractionServerUrlProvider, Provider ktaExtractionServerProvider,
      Provider ktaCheckDeserializerProvider,
      Provider ktaExceptionResponseDeserializerProvider) {
    this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
    this.rttiExtractionServerProvider = rttiExtractionServerProvider;
    this.rttiCheckDeserializerProvider = rttiCheckDeserializerProvider;
    this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
    this.ktaExtractionServerProvider = ktaExtractionServerProvider;
    this.ktaCheckDeserializerProvider = ktaCheckDeserializerProvider;
    this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
  }

  @Override
  public CheckExtractor get() {
    // Construction and injection are separate steps, so the instance has unset fields until all
    // eight inject calls finish and should not be used before get returns.
    CheckExtractor instance = newInstance();
    // A provider yielding another type throws ClassCastException here and the half-filled instance
    // is dropped. get itself does no null check, so a null value is handed on to the injector.
    CheckExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, (String) rttiExtractionServerUrlProvider.get());
    CheckExtractor_MembersInjector.injectRttiExtractionServer(instance, (ICheckExtractionServer) rttiExtractionServerProvider.get());
    CheckExtractor_MembersInjector.injectRttiCheckDeserializer(instance, (ICheckDeserializer) rttiCheckDeserializerProvider.get());
    CheckExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, (IExceptionResponseDeserializer) rttiExceptionResponseDeserializerProvider.get());
    CheckExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, (String) ktaExtractionServerUrlProvider.get());
    CheckExtractor_MembersInjector.injectKtaExtractionServer(instance, (ICheckExtractionServer) ktaExtractionServerProvider.get());
    CheckExtractor_MembersInjector.injectKtaCheckDeserializer(instance, (ICheckDeserializer) ktaCheckDeserializerProvider.get());
    CheckExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, (IExceptionResponseDeserializer) ktaExceptionResponseDeserializerProvider.get());
    return instance;
  }

  /**
   * create forwards its arguments unchanged to the constructor, so it carries the same
   * parameter-order contract.
   */
  public static CheckExtractor_Factory create(Provider rttiExtractionServerUrlProvider,
      Provider rttiExtractionServerProvider, Provider rttiCheckDeserializerProvider,
      Provider rttiExceptionResponseDeserializerProvider,
      Provider ktaExtractionServerUrlProvider, Provider ktaExtractionServerProvider,
      Provider ktaCheckDeserializerProvider,
      Provider ktaExceptionResponseDeserializerProvider) {
    return new CheckExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiCheckDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaCheckDeserializerProvider, ktaExceptionResponseDeserializerProvider);
  }

  /**
   * This only calls CheckExtractor's no-argument constructor, so a caller using it directly gets
   * an instance with none of the eight fields injected by this factory.
   */
  public static CheckExtractor newInstance() {
    return new CheckExtractor();
  }
}
