/*
 * Sets the IParameters dependency on a PassportWorkflowActivity. injectMembers fetches a value
 * from the provider on each call, and the static inject_parameters lets callers assign a value
 * they already hold.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PassportWorkflowActivity_MembersInjector implements MembersInjector<PassportWorkflowActivity> {
  private final Provider<IParameters> parametersProvider;

  public PassportWorkflowActivity_MembersInjector(Provider<IParameters> parametersProvider) {
    this.parametersProvider = parametersProvider;
  }

  public static MembersInjector<PassportWorkflowActivity> create(
      Provider<IParameters> parametersProvider) {
    return new PassportWorkflowActivity_MembersInjector(parametersProvider);
  }

  @Override
  public void injectMembers(PassportWorkflowActivity instance) {
    inject_parameters(instance, parametersProvider.get());
  }

  /**
   * Writes straight to the activity's _parameters field, so that field must stay visible inside
   * this package.
   */
  public static void inject_parameters(PassportWorkflowActivity instance,
      IParameters parameters) {
    instance._parameters = parameters;
  }
}
