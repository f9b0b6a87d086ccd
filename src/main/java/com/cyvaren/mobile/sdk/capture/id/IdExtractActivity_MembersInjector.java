/*
 * Fills an IdExtractActivity's injected fields from four providers. The inherited image storage,
 * buttons bar and image options fields are set through ExtractActivity_MembersInjector's static
 * helpers, and the activity's own extractor field is set here. Dagger calls injectMembers on an
 * existing activity, and each call asks every provider for a value again.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IdExtractActivity_MembersInjector implements MembersInjector {
    private final Provider buttonsBarViewProvider;
    private final Provider extractorProvider;
    private final Provider imageParamsStoreProvider;
    private final Provider imageStoreProvider;

    @Override
    public void injectMembers(Object obj) {
        // Bridges the untyped MembersInjector method to the typed overload. Any object that is not
        // an IdExtractActivity fails with ClassCastException.
        injectMembers((IdExtractActivity) obj);
    }

    /**
     * Arguments map by position, not by field order: 1 is image storage, 2 is the buttons bar, 3
     * is image options and 4 is the extractor. Swapping them makes the casts in injectMembers fail
     * at runtime.
     */
    public IdExtractActivity_MembersInjector(Provider provider, Provider provider2,
            Provider provider3, Provider provider4) {
        this.imageStoreProvider = provider;
        this.buttonsBarViewProvider = provider2;
        this.imageParamsStoreProvider = provider3;
        this.extractorProvider = provider4;
    }

    /**
     * Superclass fields are set first and the subclass extractor last. Each raw provider value is
     * cast, so a provider of the wrong type throws ClassCastException partway through and leaves
     * the earlier fields already set.
     */
    public void injectMembers(IdExtractActivity idExtractActivity) {
        ExtractActivity_MembersInjector.inject_imageStore(idExtractActivity,
                (IImageStorage) this.imageStoreProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(idExtractActivity,
                (ButtonsBarView) this.buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(idExtractActivity,
                (ImageOptions) this.imageParamsStoreProvider.get());
        inject_extractor(idExtractActivity, (IdExtractor) this.extractorProvider.get());
    }

    public static MembersInjector create(Provider provider, Provider provider2,
            Provider provider3, Provider provider4) {
        return new IdExtractActivity_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void inject_extractor(IdExtractActivity idExtractActivity,
            IdExtractor idExtractor) {
        // This assigns the field directly, so extractor must stay non-private and visible from
        // this package.
        idExtractActivity.extractor = idExtractor;
    }
}
