/*
 * Provides an IExceptionResponseDeserializer by handing the value from the deserializer provider
 * to CheckCaptureModule.getIExceptionResponseDeserializerKta on every get().
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory implements Factory {
   private final Provider deserializerProvider;
   private final CheckCaptureModule module;

   public CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(CheckCaptureModule module, Provider deserializerProvider) {
      this.module = module;
      this.deserializerProvider = deserializerProvider;
   }

   public static CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory create(CheckCaptureModule module, Provider deserializerProvider) {
      return new CheckCaptureModule_GetIExceptionResponseDeserializerKtaFactory(module, deserializerProvider);
   }

   /**
    * Accepts an Object and casts it to CheckCaptureModule.KtaExceptionResponseDeserializer inside,
    * so a wrong argument type shows up as ClassCastException here rather than at compile time. A
    * null module result throws NullPointerException.
    */
   public static IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(CheckCaptureModule module, Object deserializer) {
      return (IExceptionResponseDeserializer)Preconditions.checkNotNullFromProvides(module.getIExceptionResponseDeserializerKta((CheckCaptureModule.KtaExceptionResponseDeserializer)deserializer));
   }

   @Override
   public IExceptionResponseDeserializer get() {
      // The provider's value is passed on without a cast, and the type check happens in the static
      // method.
      return getIExceptionResponseDeserializerKta(this.module, this.deserializerProvider.get());
   }
}
