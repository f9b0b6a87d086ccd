// Stand-in for the native ISG document-detection engine (libsol_isg_mobile, an engine that can't be
// had): it finds no document.
package com.cyvaren.mobile.sdk.isg;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Collections;
import java.util.List;

public class IsgEngine {
    /** The document's corners, top left first and clockwise; none found here. */
    public List<Point> findDocument(Bitmap image) {
        return Collections.emptyList();
    }

    public List<Point> findDocument(byte[] frame, int cameraAngle) {
        return Collections.emptyList();
    }

    public void release() {
    }
}
