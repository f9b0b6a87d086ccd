/*
 * Creates a KtaBillExtractor from a session-id provider factory and an image-to-byte-array
 * converter, taking each from its provider on every get(), so each call yields a new extractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class KtaBillExtractor_Factory implements Factory {
   private final Provider imageToByteArrayProvider;
   private final Provider ktaSessionIdProviderFactoryProvider;

   /**
    * The constructor takes the session-id factory provider first, while the fields are declared in
    * the other order. create() and newInstance() keep that same argument order, so callers must
    * pass the providers in that order.
    */
   public KtaBillExtractor_Factory(Provider ktaSessionIdProviderFactoryProvider, Provider imageToByteArrayProvider) {
      this.ktaSessionIdProviderFactoryProvider = ktaSessionIdProviderFactoryProvider;
      this.imageToByteArrayProvider = imageToByteArrayProvider;
   }

   public static KtaBillExtractor_Factory create(Provider ktaSessionIdProviderFactoryProvider, Provider imageToByteArrayProvider) {
      return new KtaBillExtractor_Factory(ktaSessionIdProviderFactoryProvider, imageToByteArrayProvider);
   }

   public static KtaBillExtractor newInstance(IKtaSessionIdProviderFactory factory, IImageToByteArray imageToByteArray) {
      return new KtaBillExtractor(factory, imageToByteArray);
   }

   @Override
   public KtaBillExtractor get() {
      return newInstance((IKtaSessionIdProviderFactory)this.ktaSessionIdProviderFactoryProvider.get(), (IImageToByteArray)this.imageToByteArrayProvider.get());
   }
}
