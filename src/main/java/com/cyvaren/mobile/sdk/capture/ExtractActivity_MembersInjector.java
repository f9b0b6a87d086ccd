/*
 * Holds static setters for ExtractActivity's package-private fields, for any type argument.
 * onCreate adds buttonsBarView to the layout and getImageByBitmapId reads imageStore, so both must
 * be set before those run.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

/** Sets the fields every extraction screen inherits from ExtractActivity. */
public final class ExtractActivity_MembersInjector {
    private ExtractActivity_MembersInjector() {
    }

    public static void inject_imageStore(ExtractActivity<?> instance, IImageStorage imageStore) {
        instance.imageStore = imageStore;
    }

    public static void inject_buttonsBarView(ExtractActivity<?> instance, ButtonsBarView buttonsBarView) {
        instance.buttonsBarView = buttonsBarView;
    }

    public static void inject_imageParamsStore(ExtractActivity<?> instance, ImageOptions imageParamsStore) {
        instance.imageParamsStore = imageParamsStore;
    }
}
