/*
 * Sets the fields of a BillCaptureActivity from eight providers. The constructor or create stores
 * the providers, and each injectMembers call asks each provider once for a value. The six fields
 * declared in the base capture class are filled first through that class's static inject methods.
 * The adapter and overlay fields of this class are filled last.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.detection.DetectionAdapter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Uses the raw MembersInjector and Provider types, so values are checked only by the casts in
 * injectMembers at run time, and a provider of the wrong type fails there with a
 * ClassCastException.
 */
public final class BillCaptureActivity_MembersInjector implements MembersInjector
{
    /**
     * The first six providers feed fields of the base capture class, and only adapter and
     * frameView feed fields declared in BillCaptureActivity.
     */
    private final Provider permissionChecker;
    private final Provider imageStorage;
    private final Provider imageParamsStore;
    private final Provider captureController;
    private final Provider buttonsBarView;
    private final Provider stringIdGenerator;
    private final Provider adapter;
    /**
     * Supplies the activity's overlayView field, even though this provider and its setter are
     * named frameView.
     */
    private final Provider frameView;

    public BillCaptureActivity_MembersInjector(Provider permissionChecker,
                                               Provider imageStorage,
                                               Provider imageParamsStore,
                                               Provider captureController,
                                               Provider buttonsBarView,
                                               Provider stringIdGenerator,
                                               Provider adapter,
                                               Provider frameView)
    {
        this.permissionChecker = permissionChecker;
        this.imageStorage = imageStorage;
        this.imageParamsStore = imageParamsStore;
        this.captureController = captureController;
        this.buttonsBarView = buttonsBarView;
        this.stringIdGenerator = stringIdGenerator;
        this.adapter = adapter;
        this.frameView = frameView;
    }

    /**
     * Static entry point that builds an injector from the same eight providers, in the
     * constructor's order.
     */
    public static MembersInjector create(Provider permissionChecker,
                                                    Provider imageStorage,
                                                    Provider imageParamsStore,
                                                    Provider captureController,
                                                    Provider buttonsBarView,
                                                    Provider stringIdGenerator,
                                                    Provider adapter,
                                                    Provider frameView)
    {
        return new BillCaptureActivity_MembersInjector(
            permissionChecker,
            imageStorage,
            imageParamsStore,
            captureController,
            buttonsBarView,
            stringIdGenerator,
            adapter,
            frameView);
    }

    /**
     * Untyped form required by the interface, which casts and delegates to the typed overload; any
     * object that is not a BillCaptureActivity throws ClassCastException here.
     */
    @Override
    public void injectMembers(Object instance)
    {
        injectMembers((BillCaptureActivity) instance);
    }

    /**
     * The base class fields are set before this class's fields, so by the time adapter and
     * overlayView are assigned, every inherited dependency is already in place.
     */
    public void injectMembers(BillCaptureActivity instance)
    {
        // Each get() call can build a new object or return a shared one; which of the two happens
        // depends on how the provider was bound.
        CaptureActivity_MembersInjector.inject_permissionChecker(
            instance,
            (com.cyvaren.mobile.sdk.permission.PermissionChecker) permissionChecker.get());
        CaptureActivity_MembersInjector.inject_imageStorage(
            instance,
            (IImageStorage) imageStorage.get());
        CaptureActivity_MembersInjector.inject_imageParamsStore(
            instance,
            (ImageOptions) imageParamsStore.get());
        CaptureActivity_MembersInjector.inject_captureController(
            instance,
            (CaptureController) captureController.get());
        CaptureActivity_MembersInjector.inject_buttonsBarView(
            instance,
            (ButtonsBarView) buttonsBarView.get());
        CaptureActivity_MembersInjector.inject_stringIdGenerator(
            instance,
            (StringIdGenerator) stringIdGenerator.get());
        inject_adapter(
            instance,
            (DetectionAdapter) adapter.get());
        inject_frameView(
            instance,
            (IOverlayView) frameView.get());
    }

    /**
     * Static so that injectors for subclasses, or direct callers, can set this package-visible
     * field without an injector instance.
     */
    public static void inject_adapter(BillCaptureActivity instance, DetectionAdapter adapter)
    {
        instance.adapter = adapter;
    }

    /**
     * Writes into overlayView, which BillCaptureActivity.onCreate later passes to initController.
     */
    public static void inject_frameView(BillCaptureActivity instance, IOverlayView frameView)
    {
        instance.overlayView = frameView;
    }
}
