/*
 * Obtains an ICheckDeserializer from CheckCaptureModule.getICheckDeserializerKta, supplying a
 * Context and an RttiCheckExtractor drawn from two providers on each get().
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetICheckDeserializerKtaFactory implements Factory {
   private final Provider contextProvider;
   private final Provider extractorProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetICheckDeserializerKtaFactory(CheckCaptureModule module, Provider contextProvider, Provider extractorProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
      this.extractorProvider = extractorProvider;
   }

   public static CheckCaptureModule_GetICheckDeserializerKtaFactory create(CheckCaptureModule module, Provider contextProvider, Provider extractorProvider) {
      return new CheckCaptureModule_GetICheckDeserializerKtaFactory(module, contextProvider, extractorProvider);
   }

   /**
    * The module's result must be non-null, or checkNotNullFromProvides throws
    * NullPointerException, and a result that is not an ICheckDeserializer fails the cast.
    */
   public static ICheckDeserializer getICheckDeserializerKta(CheckCaptureModule module, Context context, RttiCheckExtractor extractor) {
      return (ICheckDeserializer)Preconditions.checkNotNullFromProvides(module.getICheckDeserializerKta(context, extractor));
   }

   @Override
   public ICheckDeserializer get() {
      // The Context provider is called before the extractor provider, and a provider that returns
      // the wrong type throws ClassCastException before the module is reached.
      return getICheckDeserializerKta(this.module, (Context)this.contextProvider.get(), (RttiCheckExtractor)this.extractorProvider.get());
   }
}
