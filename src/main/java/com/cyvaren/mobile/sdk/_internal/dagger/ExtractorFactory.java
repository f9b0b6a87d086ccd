/*
 * Supplies Extractor instances to dagger by asking an SdkComponent to build one for the
 * ExtractionRequest that the request provider yields at that moment.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.request.ExtractionRequest;

public final class ExtractorFactory implements dagger.internal.Factory {
  private final SdkComponent component;

  private final javax.inject.Provider requestProvider;

  public ExtractorFactory(SdkComponent component, javax.inject.Provider requestProvider) {
    this.component = component;
    this.requestProvider = requestProvider;
  }

  /**
   * A fresh request is resolved on every call, so each Extractor matches the provider's current
   * request; get does the same for dagger.
   */
  public Extractor getExtractor() {
    return provideExtractor(component, (ExtractionRequest) requestProvider.get());
  }

  public static ExtractorFactory create(SdkComponent component, javax.inject.Provider requestProvider) {
    return new ExtractorFactory(component, requestProvider);
  }

  public static Extractor provideExtractor(SdkComponent component, ExtractionRequest request) {
    // checkNotNullFromProvides throws NullPointerException when the component returns null, so
    // callers never receive a null Extractor.
    return (Extractor) dagger.internal.Preconditions.checkNotNullFromProvides(component.provideExtractor(request));
  }

  @Override
  public Object get() {
    return provideExtractor(component, (ExtractionRequest) requestProvider.get());
  }
}
