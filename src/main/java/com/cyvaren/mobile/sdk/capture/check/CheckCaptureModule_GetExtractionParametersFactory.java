/*
 * Exposes CheckCaptureModule.getExtractionParameters as a Dagger Factory. The module receives
 * ExtractionParameters from an upstream provider and returns the value to use, which must not be
 * null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CheckCaptureModule_GetExtractionParametersFactory implements Factory {
   private final Provider extractionParametersProvider;
   private final CheckCaptureModule module;

   /**
    * The module instance is held for the factory's lifetime, so every get() goes through the same
    * module.
    */
   public CheckCaptureModule_GetExtractionParametersFactory(CheckCaptureModule module, Provider extractionParametersProvider) {
      this.module = module;
      this.extractionParametersProvider = extractionParametersProvider;
   }

   public static CheckCaptureModule_GetExtractionParametersFactory create(CheckCaptureModule module, Provider extractionParametersProvider) {
      return new CheckCaptureModule_GetExtractionParametersFactory(module, extractionParametersProvider);
   }

   /**
    * Static form for callers that already hold the input; a null result from the module throws
    * NullPointerException through checkNotNullFromProvides.
    */
   public static ExtractionParameters getExtractionParameters(CheckCaptureModule module, ExtractionParameters parameters) {
      return (ExtractionParameters)Preconditions.checkNotNullFromProvides(module.getExtractionParameters(parameters));
   }

   @Override
   public ExtractionParameters get() {
      // The provider is queried on every call. The module's result goes through checkNotNullFromProvides and is cast
      // to ExtractionParameters, and any other type throws ClassCastException.
      return getExtractionParameters(this.module, (ExtractionParameters)this.extractionParametersProvider.get());
   }
}
