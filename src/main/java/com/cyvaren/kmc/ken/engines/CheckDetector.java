/*
 * Serves check detection by passing both detect overloads straight to a single DocumentDetector,
 * with the same arguments. That detector is created on the first detect call and reused after
 * that. destroy releases it only if some detect call created it.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;

/** Finds a check with the document detector, made (and its licence checked) on the first detection. */
public class CheckDetector implements ICheckDetector {
    private final Context context;
    private DocumentDetector detector;

    public CheckDetector(Context context) {
        this.context = context;
    }

    /**
     * Creating the detector lazily means constructing a CheckDetector does no work until detection
     * is needed.
     */
    private DocumentDetector detector() {
        if (detector == null) {
            detector = new DocumentDetector(context);
        }
        return detector;
    }

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, Bitmap image) {
        return detector().detect(settings, image);
    }

    @Override
    public DocumentDetectionResult detect(CheckDetectionSettings settings, byte[] frame, int cameraAngle, int capturePreset) {
        return detector().detect(settings, frame, cameraAngle, capturePreset);
    }

    @Override
    public void destroy() {
        // With no detect call so far the field is still null, and destroy does nothing.
        if (detector != null) {
            detector.destroy();
        }
    }
}
