/*
 * Binds the generic workflow to bills. Injection supplies the default parameters, WorkflowActivity
 * starts BillCaptureActivity, and each extraction runs on the injector's BillExtractor, configured
 * for that call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.DocumentExtractor;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** The bill workflow's screen: the bill capture screen, then the bill's extraction. */
public class BillWorkflowActivity extends WorkflowActivity {
    IParameters _parameters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and startWorkflow, so _parameters is already filled
        // when startWorkflow falls back to it.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        startWorkflow(savedInstanceState, _parameters, BillCaptureActivity.class);
    }

    @Override
    protected void extract(Image image, IParameters parameters, DocumentExtractor.Listener<List<DataField>> listener) {
        BillExtractor extractor = Injector.getInjector(this).getBillExtractor();
        // The cast requires the workflow's parameters to be a BillParameters. The listener is set
        // before extract so the answer reaches it.
        extractor.setParameters((BillParameters) parameters);
        extractor.setListener(listener);
        extractor.extract(image);
    }
}
