/*
 * An ImageCaptureView that also keeps a view delegate given at construction and an
 * image-data-to-bitmap converter that BarCodeCaptureView_MembersInjector sets afterwards.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.ImageDataToBitmap;
import com.cyvaren.mobile.sdk._internal.impl.view.ViewDelegate;

/** The camera's view for bar codes. */
public class BarCodeCaptureView extends ImageCaptureView {
    final ViewDelegate viewDelegate;
    ImageDataToBitmap imageDataToBitmap;

    public BarCodeCaptureView(Context context, ViewDelegate viewDelegate) {
        super(context);
        this.viewDelegate = viewDelegate;
    }
}
