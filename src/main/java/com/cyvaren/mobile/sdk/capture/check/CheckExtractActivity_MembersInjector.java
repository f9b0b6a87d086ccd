/*
 * Fills the injectable fields of a CheckExtractActivity. The three inherited fields are set
 * through ExtractActivity_MembersInjector's static helpers, then the activity's own extractor
 * field is set. Each injectMembers call reads every provider once and casts the value to its field
 * type, so a provider yielding the wrong type fails with ClassCastException during injection.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * All four constructor arguments share type Provider, so swapping two still compiles but wires the
 * wrong value into a field.
 */
public final class CheckExtractActivity_MembersInjector implements MembersInjector<CheckExtractActivity> {
  private final Provider imageStoreProvider;

  private final Provider buttonsBarViewProvider;

  private final Provider imageParamsStoreProvider;

  private final Provider extractorProvider;

  public CheckExtractActivity_MembersInjector(Provider imageStoreProvider,
      Provider buttonsBarViewProvider, Provider imageParamsStoreProvider,
      Provider extractorProvider) {
    this.imageStoreProvider = imageStoreProvider;
    this.buttonsBarViewProvider = buttonsBarViewProvider;
    this.imageParamsStoreProvider = imageParamsStoreProvider;
    this.extractorProvider = extractorProvider;
  }

  @Override
  public void injectMembers(CheckExtractActivity instance) {
    // Inherited fields are injected before extractor. A cast failure partway through leaves the
    // earlier fields set and the later ones untouched.
    ExtractActivity_MembersInjector.inject_imageStore(instance, (IImageStorage) imageStoreProvider.get());
    ExtractActivity_MembersInjector.inject_buttonsBarView(instance, (ButtonsBarView) buttonsBarViewProvider.get());
    ExtractActivity_MembersInjector.inject_imageParamsStore(instance, (ImageOptions) imageParamsStoreProvider.get());
    inject_extractor(instance, (CheckExtractor) extractorProvider.get());
  }

  /**
   * create only forwards its arguments to the constructor, so the same argument order applies
   * here.
   */
  public static MembersInjector<CheckExtractActivity> create(Provider imageStoreProvider,
      Provider buttonsBarViewProvider, Provider imageParamsStoreProvider,
      Provider extractorProvider) {
    return new CheckExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
  }

  /**
   * This writes the package-private extractor field directly, which works only because this class
   * shares that package. No null check is made, so a null extractor is stored as is.
   */
  public static void inject_extractor(CheckExtractActivity instance, CheckExtractor extractor) {
    instance.extractor = extractor;
  }
}
