/*
 * Creates a new RttiBillExtractor on each get(), passing it the image-to-byte-array converter
 * taken from the single provider given at construction.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RttiBillExtractor_Factory implements Factory {
   private final Provider imageToByteArrayProvider;

   public RttiBillExtractor_Factory(Provider imageToByteArrayProvider) {
      this.imageToByteArrayProvider = imageToByteArrayProvider;
   }

   public static RttiBillExtractor_Factory create(Provider imageToByteArrayProvider) {
      return new RttiBillExtractor_Factory(imageToByteArrayProvider);
   }

   /**
    * Builds the extractor straight from a converter, without going through any provider.
    */
   public static RttiBillExtractor newInstance(IImageToByteArray imageToByteArray) {
      return new RttiBillExtractor(imageToByteArray);
   }

   @Override
   public RttiBillExtractor get() {
      return newInstance((IImageToByteArray)this.imageToByteArrayProvider.get());
   }
}
