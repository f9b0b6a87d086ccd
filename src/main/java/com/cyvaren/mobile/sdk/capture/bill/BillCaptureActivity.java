/*
 * Fills the bill capture screen's fields through the injector before the base class sets up, then
 * gives the injected detection adapter its own document detection settings and passes the overlay
 * and adapter to initController.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.detection.DetectionAdapter;

/**
 * This class is the interface for the Bill capture component.<br>
 * Extends com.cyvaren.mobile.sdk.capture.CaptureActivity.
 */
public class BillCaptureActivity extends CaptureActivity
{

    DetectionAdapter adapter;
    IOverlayView overlayView;

    private final DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Injection has to run before super.onCreate and the two lines after it, because adapter
        // and overlayView stay null until the injector sets them.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        // The settings object is created with the activity, so each activity instance gives the
        // adapter its own settings.
        adapter.setDetectionSettings(detectionSettings);
        initController(overlayView, adapter);
    }
}
