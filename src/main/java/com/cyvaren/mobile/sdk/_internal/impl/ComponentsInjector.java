/*
 * Fills the seven fields of a ComponentsInitAndBusRegister from seven providers, one provider per
 * field. inject takes a value from every provider and stores it through a static setter. Dagger
 * can therefore call injectMembers with an untyped object, while other code can set single fields
 * directly. The fields are package-private, so this injector must stay in the same package as the
 * class it fills.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusStatistics;
import com.cyvaren.mobile.sdk.orientation.OrientationSensor;
import com.cyvaren.mobile.sdk.view.CameraView;

public final class ComponentsInjector implements dagger.MembersInjector {
  /**
   * Each provider is queried once per inject call; the provider, not this class, decides whether
   * that yields a new object or a shared one.
   */
  private final javax.inject.Provider imageCaptureControllerProvider;

  private final javax.inject.Provider realtimeVideoForwarderProvider;

  private final javax.inject.Provider orientationListenerProvider;

  private final javax.inject.Provider cameraViewProvider;

  private final javax.inject.Provider cameraControllerProvider;

  private final javax.inject.Provider cameraDeviceProvider;

  private final javax.inject.Provider focusStatisticsProvider;

  /**
   * The providers are only stored here and not called, so no component is built until inject runs.
   */
  public ComponentsInjector(javax.inject.Provider imageCaptureControllerProvider,
      javax.inject.Provider realtimeVideoForwarderProvider,
      javax.inject.Provider orientationListenerProvider, javax.inject.Provider cameraViewProvider,
      javax.inject.Provider cameraControllerProvider, javax.inject.Provider cameraDeviceProvider,
      javax.inject.Provider focusStatisticsProvider
  ) {
    this.imageCaptureControllerProvider = imageCaptureControllerProvider;
    this.realtimeVideoForwarderProvider = realtimeVideoForwarderProvider;
    this.orientationListenerProvider = orientationListenerProvider;
    this.cameraViewProvider = cameraViewProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.cameraDeviceProvider = cameraDeviceProvider;
    this.focusStatisticsProvider = focusStatisticsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object other than a ComponentsInitAndBusRegister fails this cast with
    // ClassCastException.
    inject((ComponentsInitAndBusRegister) instance);
  }

  /**
   * Fields are filled in a fixed order, the image capture controller first and focus statistics
   * last; a provider that throws leaves the later fields unset and the earlier ones already
   * written.
   */
  public void inject(ComponentsInitAndBusRegister instance) {
    setImageCaptureController(instance, (ImageCaptureController) imageCaptureControllerProvider.get());
    setRealtimeVideoForwarder(instance, (RealtimeVideoForwarder) realtimeVideoForwarderProvider.get());
    setOrientationListener(instance, (DisplayOrientationListener) orientationListenerProvider.get());
    setCameraView(instance, (CameraView) cameraViewProvider.get());
    setCameraController(instance, (OrientationSensor) cameraControllerProvider.get());
    setCameraDevice(instance, (CameraDevice) cameraDeviceProvider.get());
    setFocusStatistics(instance, (FocusStatistics) focusStatisticsProvider.get());
  }

  /**
   * Does the same as the constructor, but the result is typed as the MembersInjector interface.
   */
  public static dagger.MembersInjector create(
      javax.inject.Provider imageCaptureControllerProvider,
      javax.inject.Provider realtimeVideoForwarderProvider,
      javax.inject.Provider orientationListenerProvider,
      javax.inject.Provider cameraViewProvider, javax.inject.Provider cameraControllerProvider,
      javax.inject.Provider cameraDeviceProvider, javax.inject.Provider focusStatisticsProvider) {
    return new ComponentsInjector(imageCaptureControllerProvider, realtimeVideoForwarderProvider, orientationListenerProvider, cameraViewProvider, cameraControllerProvider, cameraDeviceProvider, focusStatisticsProvider);
  }

  /**
   * Each setter writes one field directly without checks, so a null argument leaves that field
   * null.
   */
  public static void setImageCaptureController(ComponentsInitAndBusRegister instance,
      ImageCaptureController imageCaptureController) {
    instance.imageCaptureController = imageCaptureController;
  }

  public static void setRealtimeVideoForwarder(ComponentsInitAndBusRegister instance,
      RealtimeVideoForwarder realtimeVideoForwarder) {
    instance.realtimeVideoForwarder = realtimeVideoForwarder;
  }

  public static void setOrientationListener(ComponentsInitAndBusRegister instance,
      DisplayOrientationListener orientationListener) {
    instance.orientationListener = orientationListener;
  }

  public static void setCameraView(ComponentsInitAndBusRegister instance, CameraView cameraView) {
    instance.cameraView = cameraView;
  }

  /**
   * Takes an OrientationSensor and stores it in the field named cameraController.
   */
  public static void setCameraController(ComponentsInitAndBusRegister instance,
      OrientationSensor cameraController) {
    instance.cameraController = cameraController;
  }

  public static void setCameraDevice(ComponentsInitAndBusRegister instance,
      CameraDevice cameraDevice) {
    instance.cameraDevice = cameraDevice;
  }

  public static void setFocusStatistics(ComponentsInitAndBusRegister instance,
      FocusStatistics focusStatistics) {
    instance.focusStatistics = focusStatistics;
  }
}
