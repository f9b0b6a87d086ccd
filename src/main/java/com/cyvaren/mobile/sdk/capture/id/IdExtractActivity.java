/*
 * Fills extractor by injection, then gives it the IdParameters that ExtractActivity's
 * getParameters returns for the saved state and registers it with setExtract. Each image passed to
 * extract is forwarded to it.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** The extraction screen of an ID. */
public class IdExtractActivity extends ExtractActivity<List<DataField>> {
    IdExtractor extractor;

    @Override
    public void extract(Image image) {
        extractor.extract(image);
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Injection runs before super.onCreate so extractor is non-null for the lines that follow.
        // The cast requires IdParameters.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedState);
        extractor.setParameters((IdParameters) getParameters(savedState));
        setExtract(extractor);
    }
}
