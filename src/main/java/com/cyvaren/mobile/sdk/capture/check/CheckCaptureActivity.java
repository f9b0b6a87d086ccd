/*
 * Capture screen for one side of a check. onCreate injects its presenter, overlay view and image
 * storage, reads CheckParameters, and sets the overlay's instruction and centering text and the
 * detection side. For the back side, when the other side's processed image is in storage, the
 * target frame aspect ratio is taken from that image. The settings then go to the presenter, the
 * sample image is chosen by side, and the front side switches the camera to video frames.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk.localization.LocalizedStrings;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.cyvaren.mobile.sdk.presenter.Presenter;

public class CheckCaptureActivity extends CaptureActivity {
   Presenter presenter;
   private final CheckDetectionSettings detectionSettings = new CheckDetectionSettings();
   IImageStorage imageStorage = null;
   IOverlayView overlayView = null;
   private CheckParameters checkParameters = null;

   /**
    * Uses checkParameters, which is set in onCreate; before that it is null and nothing changes.
    */
   private void useVideoFrameForFrontSide() {
      if (this.checkParameters != null && this.checkParameters.side.equals(CheckSide.FRONT)) {
         this.getCameraView().setUseVideoFrame(true);
      }

   }

   private void updateDocumentSampleImage() {
      // Reads the side from detectionSettings, so it must run after setSide. Any side other than
      // BACK, null included, shows the front sample.
      if (CheckSide.BACK.equals(this.detectionSettings.getSide())) {
         this.overlayView.setDocumentSampleImage(AuthorizationHelper.loadImage(this, "ic_demo_check_back"));
      } else {
         this.overlayView.setDocumentSampleImage(AuthorizationHelper.loadImage(this, "ic_demo_check_front"));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Injection runs first so that overlayView, presenter and imageStorage, which are null until
      // then, are set before they are used below.
      Injector.getInjector(this).inject(this);
      super.onCreate(savedInstanceState);
      this.checkParameters = (CheckParameters)this.getParameters(savedInstanceState);
      this.overlayView.setUserInstructionMessage(LocalizedStrings.getString(this.getApplication(), "cap_guide_fill_with_check"));
      this.overlayView.setUserInstructionMessageTextSize(32);
      this.overlayView.setCenterMessage(LocalizedStrings.getString(this.getApplication(), "cap_guide_center_check"));
      CheckParameters parameters = (CheckParameters)this.getParameters(savedInstanceState);
      this.detectionSettings.setSide(parameters.side);
      if (CheckSide.BACK.equals(parameters.side)) {
         CaptureData reverseSideCheck = parameters.reverseSideCheck;
         // If the other side has no capture or its image is not in storage, the default
         // aspect-ratio settings are kept.
         if (reverseSideCheck != null) {
            String imageId = reverseSideCheck.processedImageId;
            if (this.imageStorage.getImage(imageId) != null) {
               // Match the target frame to the other side's aspect ratio, taken as a value of at least 1
               Bitmap image = this.imageStorage.getImage(parameters.reverseSideCheck.processedImageId);
               double ratio = (double)image.getWidth() / (double)image.getHeight();
               double targetRatio;
               // Example: a 600x1400 image gives about 0.43, which is inverted to about 2.33,
               // while a 1400x600 image gives 2.33 directly.
               if (ratio > 1.0D) {
                  targetRatio = ratio;
               } else {
                  targetRatio = 1.0D / ratio;
               }

               this.detectionSettings.setTargetFrameAspectRatio(targetRatio);
               this.detectionSettings.setAspectRatioFraction(0.1D);
            }
         }
      }

      this.initController(this.overlayView, this.presenter);
      this.presenter.setDetectionSettings(this.detectionSettings);
      this.updateDocumentSampleImage();
      this.useVideoFrameForFrontSide();
   }
}
