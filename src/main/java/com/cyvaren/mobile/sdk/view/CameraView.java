package com.cyvaren.mobile.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CaptureCallback;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.FrameState;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewStartedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;
import com.squareup.otto.Subscribe;

/**
 * The capture screen's camera view: while it is on screen it runs the camera device's preview,
 * shows each frame and hands it to the SDK's components on the bus, and takes a frame for a
 * capture asked of the camera. Whether a capture takes the latest video frame is its setting.
 */
public class CameraView extends FrameLayout {
    /** The time between two preview frames. */
    private static final long FRAME_INTERVAL_MS = 100;

    private final IBus bus;
    private final CameraDevice camera;
    private final ImageView preview;
    private final Runnable nextFrame = this::previewFrame;
    private boolean useVideoFrame = true;

    public CameraView(Context context, IBus bus, CameraDevice camera) {
        super(context);
        this.bus = bus;
        this.camera = camera;
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUseVideoFrame(boolean useVideoFrame) {
        this.useVideoFrame = useVideoFrame;
        bus.post(new UseVideoChangedEvent(useVideoFrame));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
        bus.post(new SurfaceChangedEvent(true));
        bus.post(new UseVideoChangedEvent(useVideoFrame));
        bus.post(new PreviewStartedEvent());
        previewFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        bus.unregister(this);
        bus.post(new SurfaceChangedEvent(false));
        super.onDetachedFromWindow();
    }

    /** A capture asked of the camera: the camera takes a frame, and the capture is made from it. */
    @Subscribe
    public void onCameraRequest(CameraEvent event) {
        takeFrame(event.camera);
    }

    private void previewFrame() {
        takeFrame(null);
        postDelayed(nextFrame, FRAME_INTERVAL_MS);
    }

    private void takeFrame(CaptureCallback capture) {
        camera.takePicture(false, jpeg -> {
            Bitmap frame = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (frame == null || !isAttachedToWindow()) {
                if (capture != null) {
                    capture.onComplete(false);
                }
                return;
            }
            preview.setImageBitmap(frame);
            if (capture != null) {
                capture.onComplete(false);
            }
            bus.post(new PreviewImageReadyBusEvent(new FrameState(false), frame));
        });
    }
}
