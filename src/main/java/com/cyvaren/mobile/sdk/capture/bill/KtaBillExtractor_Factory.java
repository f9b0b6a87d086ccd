package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import i6.a_2;

import l5.c_2;

public final class KtaBillExtractor_Factory implements c_2 {
   private final a_2 imageToByteArrayProvider;
   private final a_2 ktaSessionIdProviderFactoryProvider;

   /**
    * The session-id factory comes first, then the image converter, the reverse of the field order.
    * Both have the same type, so swapped arguments still compile but fail the casts in get.
    */
   public KtaBillExtractor_Factory(a_2 ktaSessionIdProviderFactoryProvider, a_2 imageToByteArrayProvider) {
      this.ktaSessionIdProviderFactoryProvider = ktaSessionIdProviderFactoryProvider;
      this.imageToByteArrayProvider = imageToByteArrayProvider;
   }

   public static KtaBillExtractor_Factory create(a_2 ktaSessionIdProviderFactoryProvider, a_2 imageToByteArrayProvider) {
      return new KtaBillExtractor_Factory(ktaSessionIdProviderFactoryProvider, imageToByteArrayProvider);
   }

   public static KtaBillExtractor newInstance(IKtaSessionIdProviderFactory factory, IImageToByteArray imageToByteArray) {
      return new KtaBillExtractor(factory, imageToByteArray);
   }

   @Override
   public KtaBillExtractor get() {
      // Both providers are queried on every call, so each call builds a new KtaBillExtractor.
      return newInstance((IKtaSessionIdProviderFactory)this.ktaSessionIdProviderFactoryProvider.get(), (IImageToByteArray)this.imageToByteArrayProvider.get());
   }
}
