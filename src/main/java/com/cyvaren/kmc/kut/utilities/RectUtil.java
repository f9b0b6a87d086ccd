package com.cyvaren.kmc.kut.utilities;

import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;

import java.util.List;

public final class RectUtil {
    private RectUtil() {
    }

    /** Corners in the order top left, top right, bottom right, bottom left. */
    public static BoundingTetragon buildBoundingTetragon(List<Point> points) {
        return new BoundingTetragon(points.get(0), points.get(1), points.get(2), points.get(3));
    }
}
