/*
 * Base for a detection result that pairs a target rectangle with a bounding tetragon built from
 * detected points and with the frame those points came from. The constructor rejects a null
 * rectangle or frame before storing anything, then builds the tetragon once from the point list
 * through RectUtil. The getters hand back the stored objects, and subclasses supply the per-side
 * edge guidance.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection.data;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;
import com.cyvaren.mobile.sdk._internal.Keep;

import java.util.List;

@Keep
public abstract class FixedAspectRatioDetectionResult {

    private final Rect targetRect;
    private final BoundingTetragon bounds;
    private Frame frame;

    public FixedAspectRatioDetectionResult(Rect targetRect,
                                           List<Point> points,
                                           Frame frame) {
        checkNotNull(targetRect, "targetRect");
        checkNotNull(frame, "frame");
        this.targetRect = targetRect;
        this.bounds = RectUtil.buildBoundingTetragon(points);
        this.frame = frame;
    }

    private static void checkNotNull(Object value,
                                     String message) {
        if (value == null) {
            throw new IllegalArgumentException(message + " is null");
        }
    }

    public final Rect getTargetRect() {
        return targetRect;
    }

    public BoundingTetragon getBounds() {
        return bounds;
    }

    public Bitmap getOriginalImage() {
        // Calls toBitmap on the stored frame on every call; nothing is cached here.
        return frame.toBitmap();
    }

    public abstract EdgeGuidance getEdgesGuidance();
}
