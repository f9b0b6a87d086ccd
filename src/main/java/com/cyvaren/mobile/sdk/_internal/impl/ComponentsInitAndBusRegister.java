/*
 * Holds one reference to each camera, orientation, capture and preview component;
 * ComponentsInjector writes these package-private fields, and this class never reads them.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Injected;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.FocusStatistics;
import com.cyvaren.mobile.sdk.orientation.OrientationSensor;
import com.cyvaren.mobile.sdk.view.CameraView;

@Injected
public class ComponentsInitAndBusRegister {
  DisplayOrientationListener orientationListener;
  /**
   * Filled from cameraControllerProvider by ComponentsInjector.
   */
  OrientationSensor cameraController;
  ImageCaptureController imageCaptureController;
  CameraDevice cameraDevice;
  FocusStatistics focusStatistics;
  CameraView cameraView;
  RealtimeVideoForwarder realtimeVideoForwarder;
}
