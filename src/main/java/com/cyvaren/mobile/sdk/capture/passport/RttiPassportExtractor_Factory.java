/*
 * Builds RttiPassportExtractor objects for Dagger. Unlike the member-injected factories, it passes
 * the IImageToByteArray straight into the constructor, so the extractor is complete as soon as it
 * exists.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RttiPassportExtractor_Factory implements Factory<RttiPassportExtractor> {
  private final Provider<IImageToByteArray> imageToByteArrayProvider;

  public RttiPassportExtractor_Factory(Provider<IImageToByteArray> imageToByteArrayProvider) {
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public RttiPassportExtractor get() {
    // Fetches one converter from the provider for each extractor it builds.
    return newInstance(imageToByteArrayProvider.get());
  }

  public static RttiPassportExtractor_Factory create(
      Provider<IImageToByteArray> imageToByteArrayProvider) {
    return new RttiPassportExtractor_Factory(imageToByteArrayProvider);
  }

  public static RttiPassportExtractor newInstance(IImageToByteArray imageToByteArray) {
    return new RttiPassportExtractor(imageToByteArray);
  }
}
