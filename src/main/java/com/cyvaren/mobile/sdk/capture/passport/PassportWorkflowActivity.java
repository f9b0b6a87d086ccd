/*
 * Starts the shared workflow with its injected parameters and the bill capture screen. When the
 * workflow asks for an extraction, it gets a PassportExtractor from the injector, gives it the
 * parameters and the listener, and runs it on the image.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * The passport workflow's screen: the document capture screen (the SDK has no passport-only one),
 * then the passport's extraction.
 */
public class PassportWorkflowActivity extends WorkflowActivity {
    IParameters _parameters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and startWorkflow, so _parameters is already filled
        // when startWorkflow reads it.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        startWorkflow(savedInstanceState, _parameters, BillCaptureActivity.class);
    }

    @Override
    protected void extract(Image image, IParameters parameters, DocumentExtractor.Listener<List<DataField>> listener) {
        PassportExtractor extractor = Injector.getInjector(this).getPassportExtractor();
        // The cast throws ClassCastException if the workflow hands over any other IParameters
        // type.
        extractor.setParameters((PassportParameters) parameters);
        // The parameters and listener are set before extract, because extract reads the parameters
        // to pick its server.
        extractor.setListener(listener);
        extractor.extract(image);
    }
}
