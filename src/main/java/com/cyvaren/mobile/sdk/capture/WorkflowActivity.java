package com.cyvaren.mobile.sdk.capture;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaren.R;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

/**
 * A workflow's screen: it starts its capture screen with the workflow's parameters, has the image
 * captured extracted and comes back with the fields ({@link ExtractActivity#RESULT}), or with the
 * extraction's error ({@link ExtractActivity#ERROR}); a capture that fails comes back as the capture
 * screen answered (RESULT_CANCELED, its {@link CaptureActivity#ERROR}).
 */
public abstract class WorkflowActivity extends AppCompatActivity {
    private static final int CAPTURE = 1;

    private static final String CAPTURED = "captured";

    private IParameters parameters;
    private CaptureData captured;

    /** Extracts the image captured with the workflow's parameters; the answer goes to the listener. */
    protected abstract void extract(Image image, IParameters parameters, DocumentExtractor.Listener<List<DataField>> listener);

    /**
     * Shows that the document is being read (what the screen shows under the capture screen and while
     * the extraction runs) and, unless already started, starts the capture screen with
     * the caller's parameters (the intent's {@link CaptureActivity#PARAMETERS}), else the injected ones.
     */
    protected void startWorkflow(Bundle savedInstanceState, IParameters injected, Class<? extends CaptureActivity> captureScreen) {
        IParameters given = CaptureActivity.parameters(this, savedInstanceState);
        parameters = given != null ? given : injected;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(R.string.workflow_extracting);
        text.setGravity(Gravity.CENTER);
        content.addView(text);
        setContentView(content);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, captureScreen).putExtra(CaptureActivity.PARAMETERS, parameters), CAPTURE);
        } else {
            captured = (CaptureData) savedInstanceState.getSerializable(CAPTURED);
            if (captured != null) {
                extract(new Image(Injector.getInjector(this).getImageStorage().getImage(captured.processedImageId)), parameters, this::onExtracted);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CAPTURED, captured);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        captured = (CaptureData) data.getSerializableExtra(CaptureActivity.CAPTURE_DATA);
        extract(new Image(Injector.getInjector(this).getImageStorage().getImage(captured.processedImageId)), parameters, this::onExtracted);
    }

    private void onExtracted(List<DataField> fields, Exception error) {
        if (error == null) {
            setResult(RESULT_OK, new Intent().putExtra(ExtractActivity.RESULT, new ArrayList<>(fields)));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra(ExtractActivity.ERROR, error.getMessage()));
        }
        finish();
    }
}
