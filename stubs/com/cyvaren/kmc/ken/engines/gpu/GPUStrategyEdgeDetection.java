// Stand-in for the SDK's GPU edge detection (an engine that can't be had here): it finds no edges.
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Collections;
import java.util.List;

public class GPUStrategyEdgeDetection {
    /** The document's corners, top left first and clockwise; none found here. */
    public List<Point> findEdges(Bitmap image) {
        return Collections.emptyList();
    }

    public List<Point> findEdges(byte[] frame, int cameraAngle) {
        return Collections.emptyList();
    }
}
