package com.cyvaren.mobile.sdk._internal.capture;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.IIdGenerator;
import com.cyvaren.mobile.sdk._internal.ImageOptions;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.model.CaptureData;
import com.squareup.otto.Subscribe;

import java.util.function.Function;

/**
 * Runs a capture screen once started: each image captured on the bus is given to the screen's
 * detection, stored under a new id with the document bounds found, and handed to the listener;
 * when detection fails, its error is handed on instead.
 */
public class CaptureController {
    public interface Listener {
        /** The image captured, or (data null) the error that ended the capture. */
        void onComplete(CaptureData data, ErrorInfo error);
    }

    private final IBus bus;
    private final IImageStorage storage;
    private final ImageOptions options;
    private final IIdGenerator ids;
    private Function<Bitmap, DetectionResult> detection;
    private Listener listener;

    public CaptureController(IBus bus, IImageStorage storage, ImageOptions options, IIdGenerator ids) {
        this.bus = bus;
        this.storage = storage;
        this.options = options;
        this.ids = ids;
    }

    public void start(Function<Bitmap, DetectionResult> detection, Listener listener) {
        this.detection = detection;
        if (this.listener == null) {
            bus.register(this);
        }
        this.listener = listener;
    }

    public void stop() {
        if (listener != null) {
            bus.unregister(this);
            listener = null;
        }
    }

    @Subscribe
    public void onImageCaptured(ImageCapturedBusEvent event) {
        Bitmap bitmap = event.image.getImageBitmap();
        BoundingTetragon bounds;
        try {
            bounds = detection.apply(bitmap).getBounds();
        } catch (KmcRuntimeException e) {
            listener.onComplete(null, e.getErrorInfo());
            return;
        }
        String id = ids.generateId();
        storage.putImage(id, bitmap);
        if (bounds != null) {
            Point topLeft = bounds.getTopLeft();
            Point bottomRight = bounds.getBottomRight();
            options.setBounds(id, new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y));
        }
        listener.onComplete(new CaptureData(id), null);
    }
}
