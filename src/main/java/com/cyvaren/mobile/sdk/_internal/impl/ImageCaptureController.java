/*
 * Turns capture requests into captured bitmaps using preview frames that arrive on the bus. Frames
 * and preview images are stored only while capture is allowed, and each arrival checks for a
 * pending request. A request ends with ImageCapturedBusEvent when a usable bitmap exists, with
 * CaptureFailedEvent when video is off, or else stays pending until a later frame supplies a
 * bitmap. After a capture or a failure, the request flag and the force flag are reset.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CaptureCallback;
import com.cyvaren.mobile.sdk._internal.impl.event.BitmapRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureCancelledEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureFailedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewFrameBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewStartedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;

public class ImageCaptureController {
  private final IBus _bus;

  private PreviewImageReadyBusEvent previewImage;
  private Bitmap capturedBitmap;
  private boolean captureRequested;
  /**
   * Set by the camera callback, so frames are accepted even when video is off or a preview is
   * pending.
   */
  private boolean forceCapture;
  private boolean useVideo;
  /**
   * Set when a preview starts and cleared by a FocusChangedEvent; while it is set, frames are
   * ignored unless capture is forced.
   */
  private boolean previewPending;

  public ImageCaptureController(IBus bus) {
    _bus = bus;
    bus.register(this);
  }

  @com.squareup.otto.Subscribe
  public void onPreviewStarted(PreviewStartedEvent event) {
    previewPending = true;
    clearPreview();
  }

  @com.squareup.otto.Subscribe
  public void onPreviewStopped(FocusChangedEvent event) {
    previewPending = false;
  }

  @com.squareup.otto.Subscribe
  public void onPreviewFrame(PreviewFrameBusEvent event) {
    if (!canCapture()) {
      return;
    }

    clearPreview();

    // A frame whose state marks skipFrame still clears the stored images but is not kept, so any
    // capture waits for the next frame.
    if (event.state == null || !event.state.skipFrame) {
      capturedBitmap = event.bitmap;
    }
    captureIfRequested();
  }

  @com.squareup.otto.Subscribe
  public void onPreviewImageReady(PreviewImageReadyBusEvent event) {
    if (!canCapture()) {
      return;
    }

    clearPreview();
    if (event.state == null || !event.state.skipFrame) {
      previewImage = event;
    }

    captureIfRequested();
  }

  @com.squareup.otto.Subscribe
  public synchronized void onCaptureRequest(CaptureRequestEvent event) {
    // The callback only raises the flags; no capture happens until the next preview frame or
    // preview image arrives.
    if (event.requestCamera) {
      _bus.post(new CameraEvent(new CaptureCallback() {
        @Override
        public synchronized void onComplete(boolean disabled) {
          forceCapture = true;
          captureRequested = true;
        }
      }));
    } else {
      captureRequested = true;
      captureIfRequested();
    }
  }

  @com.squareup.otto.Subscribe
  public void onUseVideoChanged(UseVideoChangedEvent event) {
    useVideo = event.useVideo;
    captureIfRequested();
  }

  @com.squareup.otto.Subscribe
  public void onImageCaptured(ImageCapturedBusEvent event) {
    clearPreview();
  }

  @com.squareup.otto.Subscribe
  public void onCaptureCancelled(CaptureCancelledEvent event) {
    clearPreview();
  }

  private boolean canCapture() {
    // Example: with useVideo true and previewPending false, frames are accepted; with useVideo
    // false, they are accepted only while forceCapture is set.
    return (useVideo && !previewPending) || forceCapture;
  }

  private void clearPreview() {
    previewImage = null;
    capturedBitmap = null;
  }

  private synchronized void captureIfRequested() {
    if (captureRequested) {
      captureImage();
    }
  }

  private synchronized void captureImage() {
    if (useVideo) {
      captureFromVideo();
    } else {
      // With video off, a pending request ends at once with CaptureFailedEvent.
      postEmptyCapture();
    }
  }

  private void postEmptyCapture() {
    _bus.post(new CaptureFailedEvent());
    reset();
  }

  private void captureFromVideo() {
    Bitmap bitmap = takeSnapshotBitmap();
    // A null bitmap leaves captureRequested set, so the next accepted frame tries again.
    if (bitmap != null) {
      postCapturedImage(bitmap);
    }
  }

  private void postCapturedImage(Bitmap bitmap) {
    _bus.post(new ImageCapturedBusEvent(bitmap));
    reset();
  }

  private Bitmap takeSnapshotBitmap() {
    Bitmap bitmap = null;
    // The stored frame bitmap is used before the preview image when both are present.
    if (capturedBitmap != null) {
      _bus.post(new BitmapRequestEvent());
      bitmap = capturedBitmap;
    } else if (previewImage != null) {
      _bus.post(new BitmapRequestEvent());
      bitmap = previewImage.getBitmap(true);
    }

    // A recycled bitmap cannot be used, so it is dropped together with the stored preview.
    if (bitmap == null || bitmap.isRecycled()) {
      clearPreview();
      bitmap = null;
    } else {
      bitmap = Bitmap.createBitmap(bitmap);
    }

    return bitmap;
  }

  private void reset() {
    clearPreview();
    captureRequested = false;
    forceCapture = false;
  }
}
