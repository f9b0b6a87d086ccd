/*
 * Builds a BillParameters for Dagger. get() creates an empty instance with the no-argument
 * constructor, then fills its extraction, look-and-feel and processing parameters through
 * BillParameters_MembersInjector, taking each one fresh from its own provider. The three providers
 * are set once at construction and are shared by every get() call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BillParameters_Factory implements Factory {
   private final Provider extractionParametersProvider;
   private final Provider lookAndFeelParametersProvider;
   private final Provider processingParametersProvider;

   public BillParameters_Factory(Provider extractionParametersProvider, Provider lookAndFeelParametersProvider, Provider processingParametersProvider) {
      this.extractionParametersProvider = extractionParametersProvider;
      this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
      this.processingParametersProvider = processingParametersProvider;
   }

   public static BillParameters_Factory create(Provider extractionParametersProvider, Provider lookAndFeelParametersProvider, Provider processingParametersProvider) {
      return new BillParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
   }

   /**
    * Returns a bare instance with none of the three parameter fields set, so callers must inject
    * them before use, as get() does.
    */
   public static BillParameters newInstance() {
      return new BillParameters();
   }

   @Override
   public BillParameters get() {
      BillParameters parameters = newInstance();
      // Each provider result is cast, so a provider that yields another type throws
      // ClassCastException here, after the object has already been built.
      BillParameters_MembersInjector.injectExtractionParameters(parameters, (ExtractionParameters)this.extractionParametersProvider.get());
      BillParameters_MembersInjector.injectLookAndFeelParameters(parameters, (LookAndFeelParameters)this.lookAndFeelParametersProvider.get());
      BillParameters_MembersInjector.injectProcessingParameters(parameters, (ProcessingParameters)this.processingParametersProvider.get());
      return parameters;
   }
}
