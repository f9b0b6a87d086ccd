package com.cyvaren.mobile.sdk.capture;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import java.io.Serializable;

/**
 * An extraction screen: it extracts the image that its intent's {@link CaptureActivity#CAPTURE_DATA}
 * names and comes back with the server's answer ({@link #RESULT}) or its error ({@link #ERROR}).
 */
public abstract class ExtractActivity<T> extends AppCompatActivity {
    /** The result's extra: the extracted response. */
    public static final String RESULT = "result";
    /** The extra of a failed extraction: the error's message. */
    public static final String ERROR = "error";

    IImageStorage imageStore;
    ButtonsBarView buttonsBarView;
    ImageOptions imageParamsStore;

    public abstract void extract(Image image);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.addView(buttonsBarView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(content);
    }

    protected IParameters getParameters(Bundle bundle) {
        return CaptureActivity.parameters(this, bundle);
    }

    protected Image getImageByBitmapId(String id) {
        return new Image(imageStore.getImage(id));
    }

    /** Takes the extractor's answer, then extracts the captured image with it. */
    protected void setExtract(DocumentExtractor<T> extractor) {
        extractor.setListener(this::onExtracted);
        CaptureData data = (CaptureData) getIntent().getSerializableExtra(CaptureActivity.CAPTURE_DATA);
        extract(getImageByBitmapId(data.processedImageId));
    }

    private void onExtracted(T response, Exception error) {
        if (error == null) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, (Serializable) response));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR, error.getMessage()));
        }
        finish();
    }
}
