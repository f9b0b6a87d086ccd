package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import android.view.SurfaceView;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.PreviewFrameHandler;
import com.cyvaren.mobile.sdk._internal.impl.camera.Camera;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraDevice;
import com.cyvaren.mobile.sdk._internal.impl.event.ApiEventManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera's view. A capture (forced, or started by a capture experience) takes a picture with
 * the camera device and hands it to the listeners as an {@link Image}.
 */
public class ImageCaptureView extends FrameLayout {
    private final List<ImageCapturedListener> listeners = new CopyOnWriteArrayList<>();
    private final CameraDevice camera = new CameraDevice();
    private boolean useVideoFrame = true;
    private boolean capturing;
    IBus bus;
    ApiEventManager apiEventManager;
    Camera cameraSource;
    PreviewFrameHandler previewFrameHandler;
    SurfaceView surface;

    public ImageCaptureView(Context context) {
        this(context, null);
    }

    public ImageCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Whether a capture takes the preview's frame (true) or a still picture (false). */
    public boolean getUseVideoFrame() {
        return useVideoFrame;
    }

    public void setUseVideoFrame(boolean useVideoFrame) {
        this.useVideoFrame = useVideoFrame;
    }

    public void addOnImageCapturedListener(ImageCapturedListener listener) {
        listeners.add(listener);
    }

    public void removeOnImageCapturedListener(ImageCapturedListener listener) {
        listeners.remove(listener);
    }

    /** Takes a picture now; a second call while one is being taken is ignored. */
    public void forceTakePicture() {
        if (capturing) return;
        capturing = true;
        camera.takePicture(!useVideoFrame, jpeg -> {
            capturing = false;
            Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) return;
            ImageCapturedEvent event = new ImageCapturedEvent(this, new Image(bitmap));
            for (ImageCapturedListener listener : listeners) {
                listener.onImageCaptured(event);
            }
        });
    }
}
