package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

/**
 * Finds a document in an image or a camera frame, with settings of type S and results of type R.
 */
public interface IDocumentDetector<S, R> {
    R detect(S settings, Bitmap image);

    R detect(S settings, byte[] frame, int cameraAngle, int capturePreset);

    void destroy();
}
