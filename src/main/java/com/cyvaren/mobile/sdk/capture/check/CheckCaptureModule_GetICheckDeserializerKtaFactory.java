package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import i6.a_2;

import l5.b_2;
import l5.c_2;

public final class CheckCaptureModule_GetICheckDeserializerKtaFactory implements c_2 {
   private final a_2 contextProvider;
   private final a_2 extractorProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetICheckDeserializerKtaFactory(CheckCaptureModule module, a_2 contextProvider, a_2 extractorProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.extractorProvider = extractorProvider;
   }

   public static CheckCaptureModule_GetICheckDeserializerKtaFactory create(CheckCaptureModule module, a_2 contextProvider, a_2 extractorProvider) {
      return new CheckCaptureModule_GetICheckDeserializerKtaFactory(module, contextProvider, extractorProvider);
   }

   /**
    * The KTA deserializer is built from an RttiCheckExtractor, the same type the RTTI variant
    * takes. A provider value of another type makes get throw ClassCastException.
    */
   public static ICheckDeserializer getICheckDeserializerKta(CheckCaptureModule module, Context context, RttiCheckExtractor extractor) {
      return (ICheckDeserializer)b_2.c(module.getICheckDeserializerKta(context, extractor));
   }

   @Override
   public ICheckDeserializer get() {
      // The context and extractor are fetched again on every call.
      return getICheckDeserializerKta(this.module, (Context)this.contextProvider.get(), (RttiCheckExtractor)this.extractorProvider.get());
   }
}
