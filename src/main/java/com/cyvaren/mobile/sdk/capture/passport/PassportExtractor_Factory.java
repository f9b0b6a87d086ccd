/*
 * Builds PassportExtractor objects for Dagger by calling the no-argument constructor and then
 * setting eleven dependencies through PassportExtractor_MembersInjector. The dependencies come in
 * three groups, rtti, kta and on-device, and each group has an extraction server, a passport
 * deserializer and an exception-response deserializer. The rtti and kta groups also carry a server
 * URL string, while the on-device group has none. Every get() call asks each provider once, so
 * whether the extractor shares objects with other instances depends on how each provider is
 * scoped.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportExtractor_Factory implements Factory<PassportExtractor> {
  /**
   * Both URL providers have the type Provider<String>, so passing them in the wrong order still
   * compiles and quietly swaps the rtti and kta endpoints.
   */
  private final Provider<String> rttiExtractionServerUrlProvider;

  private final Provider<IExtractionServer> rttiExtractionServerProvider;

  private final Provider<IPassportDeserializer> rttiDeserializerProvider;

  private final Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

  private final Provider<String> ktaExtractionServerUrlProvider;

  private final Provider<IExtractionServer> ktaExtractionServerProvider;

  private final Provider<IPassportDeserializer> ktaDeserializerProvider;

  private final Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

  /**
   * The on-device group has only a server and two deserializers, with no URL provider to match the
   * rtti and kta groups.
   */
  private final Provider<IExtractionServer> onDeviceExtractionServerProvider;

  private final Provider<IPassportDeserializer> onDeviceDeserializerProvider;

  private final Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

  /**
   * The parameters are positional and several of them share a type (the three IExtractionServer,
   * three IPassportDeserializer and three IExceptionResponseDeserializer providers). Their order
   * must match the field meanings exactly, because a misordering is not a type error.
   */
  public PassportExtractor_Factory(Provider<String> rttiExtractionServerUrlProvider,
      Provider<IExtractionServer> rttiExtractionServerProvider,
      Provider<IPassportDeserializer> rttiDeserializerProvider,
      Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
      Provider<String> ktaExtractionServerUrlProvider,
      Provider<IExtractionServer> ktaExtractionServerProvider,
      Provider<IPassportDeserializer> ktaDeserializerProvider,
      Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
      Provider<IExtractionServer> onDeviceExtractionServerProvider,
      Provider<IPassportDeserializer> onDeviceDeserializerProvider,
      Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
    this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
    this.rttiExtractionServerProvider = rttiExtractionServerProvider;
    this.rttiDeserializerProvider = rttiDeserializerProvider;
    this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
    this.ktaExtractionServerProvider = ktaExtractionServerProvider;
    this.ktaDeserializerProvider = ktaDeserializerProvider;
    this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    this.onDeviceExtractionServerProvider = onDeviceExtractionServerProvider;
    this.onDeviceDeserializerProvider = onDeviceDeserializerProvider;
    this.onDeviceExceptionDeserializerProvider = onDeviceExceptionDeserializerProvider;
  }

  @Override
  public PassportExtractor get() {
    PassportExtractor instance = newInstance();
    PassportExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrlProvider.get());
    PassportExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServerProvider.get());
    PassportExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializerProvider.get());
    PassportExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializerProvider.get());
    PassportExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrlProvider.get());
    PassportExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServerProvider.get());
    PassportExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializerProvider.get());
    PassportExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializerProvider.get());
    PassportExtractor_MembersInjector.injectOnDeviceExtractionServer(instance, onDeviceExtractionServerProvider.get());
    PassportExtractor_MembersInjector.injectOnDeviceDeserializer(instance, onDeviceDeserializerProvider.get());
    PassportExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(instance, onDeviceExceptionDeserializerProvider.get());
    return instance;
  }

  /**
   * This static entry point does the same as the constructor and takes the providers in the same
   * order.
   */
  public static PassportExtractor_Factory create(
      Provider<String> rttiExtractionServerUrlProvider,
      Provider<IExtractionServer> rttiExtractionServerProvider,
      Provider<IPassportDeserializer> rttiDeserializerProvider,
      Provider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider,
      Provider<String> ktaExtractionServerUrlProvider,
      Provider<IExtractionServer> ktaExtractionServerProvider,
      Provider<IPassportDeserializer> ktaDeserializerProvider,
      Provider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider,
      Provider<IExtractionServer> onDeviceExtractionServerProvider,
      Provider<IPassportDeserializer> onDeviceDeserializerProvider,
      Provider<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
    return new PassportExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaDeserializerProvider, ktaExceptionResponseDeserializerProvider, onDeviceExtractionServerProvider, onDeviceDeserializerProvider, onDeviceExceptionDeserializerProvider);
  }

  /**
   * Returns an extractor with none of its eleven dependencies set. A caller that uses this method
   * directly must inject them itself before use.
   */
  public static PassportExtractor newInstance() {
    return new PassportExtractor();
  }
}
