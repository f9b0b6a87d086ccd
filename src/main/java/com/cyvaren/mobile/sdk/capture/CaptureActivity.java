package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaren.R;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.ComponentsInitAndBusRegister;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.detection.DetectionAdapter;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.presenter.Presenter;
import com.cyvaren.mobile.sdk.view.CameraView;

import java.util.function.Function;

/**
 * A capture screen: the camera's preview, its subclass's overlay over it and a capture button; its
 * subclass injects it and starts the controller with its overlay and detection. The image captured
 * comes back as the result, a {@link #CAPTURE_DATA} extra; a capture that fails, as an {@link #ERROR}.
 */
public abstract class CaptureActivity extends AppCompatActivity {
    /** The extra (or saved state) holding the screen's {@link IParameters}. */
    public static final String PARAMETERS = "parameters";
    /** The result's extra: the {@code CaptureData} of the image captured. */
    public static final String CAPTURE_DATA = "captureData";
    /** The result's extra when the capture fails: the {@code ErrorInfo} (result code RESULT_CANCELED). */
    public static final String ERROR = "error";

    PermissionChecker permissionChecker;
    IImageStorage imageStorage;
    ImageOptions imageParamsStore;
    CaptureController captureController;
    ButtonsBarView buttonsBarView;
    StringIdGenerator stringIdGenerator;
    private final ComponentsInitAndBusRegister components = new ComponentsInitAndBusRegister();
    private FrameLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInjector(this).inject(components);
        content = new FrameLayout(this);
        content.addView(getCameraView());
        Button capture = new Button(this);
        capture.setText(R.string.cap_capture);
        capture.setOnClickListener(v -> Injector.getInjector(this).getBus().post(new CaptureRequestEvent(true)));
        buttonsBarView.addView(capture);
        content.addView(buttonsBarView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(content);
    }

    protected void initController(IOverlayView overlayView, DetectionAdapter adapter) {
        initController(overlayView, adapter::detect);
    }

    protected void initController(IOverlayView overlayView, Presenter presenter) {
        initController(overlayView, presenter::detect);
    }

    private void initController(IOverlayView overlayView, Function<Bitmap, DetectionResult> detection) {
        content.addView((View) overlayView, 1);
        captureController.start(detection, (data, error) -> {
            setResult(error == null ? RESULT_OK : RESULT_CANCELED,
                    error == null ? new Intent().putExtra(CAPTURE_DATA, data) : new Intent().putExtra(ERROR, error));
            finish();
        });
    }

    protected IParameters getParameters(Bundle bundle) {
        return parameters(this, bundle);
    }

    /** The parameters in the saved state, else in the intent's extras. */
    static IParameters parameters(Activity activity, Bundle bundle) {
        Bundle source = bundle != null && bundle.containsKey(PARAMETERS) ? bundle : activity.getIntent().getExtras();
        return source == null ? null : (IParameters) source.getSerializable(PARAMETERS);
    }

    protected CameraView getCameraView() {
        return Injector.getInjector(this).getCameraView();
    }

    @Override
    protected void onDestroy() {
        captureController.stop();
        super.onDestroy();
    }
}
