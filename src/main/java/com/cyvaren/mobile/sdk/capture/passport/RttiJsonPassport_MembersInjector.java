/*
 * Supplies an RttiJsonPassport with its IJsonExactionHelper. injectMembers pulls one helper from
 * the provider per call, and the static inject_jsonExactionHelper assigns a given helper directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RttiJsonPassport_MembersInjector implements MembersInjector<RttiJsonPassport> {
  private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

  public RttiJsonPassport_MembersInjector(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelperProvider = jsonExactionHelperProvider;
  }

  public static MembersInjector<RttiJsonPassport> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new RttiJsonPassport_MembersInjector(jsonExactionHelperProvider);
  }

  @Override
  public void injectMembers(RttiJsonPassport instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
  }

  /**
   * Assigns the _jsonExactionHelper field directly, which requires that field to be non-private
   * and reachable from this package.
   */
  public static void inject_jsonExactionHelper(RttiJsonPassport instance,
      IJsonExactionHelper jsonExactionHelper) {
    instance._jsonExactionHelper = jsonExactionHelper;
  }
}
