/*
 * Runs check extraction on a captured image, pairing it with a previously stored opposite side
 * when the parameters carry one. onCreate injects the extractor, reads the parameters, configures
 * the extractor and registers it, and extract relies on that setup.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {
    CheckExtractor extractor;
    private CheckParameters      parameters;

    @Override
    public void extract(Image image) {
        // Without a stored reverse side, only the live image is passed. A null parameters field
        // takes the same path.
        if (parameters == null || parameters.reverseSideCheck == null) {
            extractor.extract(image);
        } else {
            // The argument order is front then back. With side FRONT, the live image goes first
            // and the image looked up by reverseSideCheck.processedImageId goes second. Any other
            // side, including null, swaps them.
            if (CheckSide.FRONT.equals(parameters.side)) {
                extractor.extract(image, getImageByBitmapId(parameters.reverseSideCheck.processedImageId));
            } else {
                extractor.extract(getImageByBitmapId(parameters.reverseSideCheck.processedImageId), image);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Injection runs first so the extractor field is set before it is configured. Parameters
        // are read after super.onCreate and given to the extractor before setExtract registers it.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedState);
        parameters = (CheckParameters) getParameters(savedState);
        extractor.setParameters(parameters);
        setExtract(extractor);
    }
}
