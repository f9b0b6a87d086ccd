/*
 * Builds BarCodeCaptureView objects for Dagger from eight providers held by the factory. Each get
 * call passes the context and view delegate to the constructor, then sets the bus, event manager,
 * camera, preview frame handler, surface and bitmap converter one by one through member injectors.
 * Every call to get asks each provider once, so whether dependencies are shared across views
 * depends on the providers given to create.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.ImageDataToBitmap;
import com.cyvaren.mobile.sdk._internal.camera.PreviewFrameHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.Camera;
import com.cyvaren.mobile.sdk._internal.impl.event.ApiEventManager;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewDelegate;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BarCodeCaptureView_Factory implements Factory<BarCodeCaptureView> {
  /**
   * Providers are kept rather than their values, so no dependency is resolved until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ViewDelegate> viewProvider;

  private final Provider<IBus> busProvider;

  private final Provider<ApiEventManager> apiEventManagerProvider;

  private final Provider<Camera> cameraProvider;

  private final Provider<PreviewFrameHandler> previewFrameHandlerProvider;

  private final Provider<SurfaceView> surfaceProvider;

  private final Provider<ImageDataToBitmap> imageDataToBitmapProvider;

  public BarCodeCaptureView_Factory(Provider<Context> contextProvider,
      Provider<ViewDelegate> viewProvider, Provider<IBus> busProvider,
      Provider<ApiEventManager> apiEventManagerProvider, Provider<Camera> cameraProvider,
      Provider<PreviewFrameHandler> previewFrameHandlerProvider, Provider<SurfaceView> surfaceProvider,
      Provider<ImageDataToBitmap> imageDataToBitmapProvider) {
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.busProvider = busProvider;
    this.apiEventManagerProvider = apiEventManagerProvider;
    this.cameraProvider = cameraProvider;
    this.previewFrameHandlerProvider = previewFrameHandlerProvider;
    this.surfaceProvider = surfaceProvider;
    this.imageDataToBitmapProvider = imageDataToBitmapProvider;
  }

  @Override
  public BarCodeCaptureView get() {
    // Only context and view go through the constructor; the remaining six are set after it
    // returns, so the constructor cannot use them.
    BarCodeCaptureView instance = newInstance(contextProvider.get(), viewProvider.get());
    // Members handled by ImageCaptureView_MembersInjector are set before the one handled by
    // BarCodeCaptureView_MembersInjector.
    ImageCaptureView_MembersInjector.inject_bus(instance, busProvider.get());
    ImageCaptureView_MembersInjector.inject_apiEventManager(instance, apiEventManagerProvider.get());
    ImageCaptureView_MembersInjector.inject_camera(instance, cameraProvider.get());
    ImageCaptureView_MembersInjector.inject_previewFrameHandler(instance, previewFrameHandlerProvider.get());
    ImageCaptureView_MembersInjector.inject_surface(instance, surfaceProvider.get());
    BarCodeCaptureView_MembersInjector.inject_imageDataToBitmap(instance, imageDataToBitmapProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is fetched from them here.
   */
  public static BarCodeCaptureView_Factory create(Provider<Context> contextProvider,
      Provider<ViewDelegate> viewProvider, Provider<IBus> busProvider,
      Provider<ApiEventManager> apiEventManagerProvider, Provider<Camera> cameraProvider,
      Provider<PreviewFrameHandler> previewFrameHandlerProvider, Provider<SurfaceView> surfaceProvider,
      Provider<ImageDataToBitmap> imageDataToBitmapProvider) {
    return new BarCodeCaptureView_Factory(contextProvider, viewProvider, busProvider, apiEventManagerProvider, cameraProvider, previewFrameHandlerProvider, surfaceProvider, imageDataToBitmapProvider);
  }

  /**
   * Calls the constructor alone and performs no member injection, so the six injected members are
   * not set by this method.
   */
  public static BarCodeCaptureView newInstance(Context context, ViewDelegate view) {
    return new BarCodeCaptureView(context, view);
  }
}
