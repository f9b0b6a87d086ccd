/*
 * Builds PassportParameters objects for Dagger. It creates the object with a no-argument
 * constructor and then sets the extraction, look-and-feel and processing parameter objects through
 * PassportParameters_MembersInjector, fetching each from its provider once per get() call.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PassportParameters_Factory implements Factory<PassportParameters> {
  private final Provider<ExtractionParameters> extractionParametersProvider;

  private final Provider<LookAndFeelParameters> lookAndFeelParametersProvider;

  private final Provider<ProcessingParameters> processingParametersProvider;

  public PassportParameters_Factory(
      Provider<ExtractionParameters> extractionParametersProvider,
      Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
      Provider<ProcessingParameters> processingParametersProvider) {
    this.extractionParametersProvider = extractionParametersProvider;
    this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    this.processingParametersProvider = processingParametersProvider;
  }

  /**
   * The three injections run in a fixed order after construction, and the instance is returned
   * only after all of them succeed.
   */
  @Override
  public PassportParameters get() {
    PassportParameters instance = newInstance();
    PassportParameters_MembersInjector.injectExtractionParameters(instance, extractionParametersProvider.get());
    PassportParameters_MembersInjector.injectLookAndFeelParameters(instance, lookAndFeelParametersProvider.get());
    PassportParameters_MembersInjector.injectProcessingParameters(instance, processingParametersProvider.get());
    return instance;
  }

  /**
   * This static entry point takes the providers in the same order as the constructor.
   */
  public static PassportParameters_Factory create(
      Provider<ExtractionParameters> extractionParametersProvider,
      Provider<LookAndFeelParameters> lookAndFeelParametersProvider,
      Provider<ProcessingParameters> processingParametersProvider) {
    return new PassportParameters_Factory(extractionParametersProvider, lookAndFeelParametersProvider, processingParametersProvider);
  }

  /**
   * Returns parameters with no fields set, so anyone calling this directly must inject the three
   * parts themselves.
   */
  public static PassportParameters newInstance() {
    return new PassportParameters();
  }
}
