// Stand-in for the native XVrs engine's image (an engine that can't be had): it holds the bitmap.
package com.cyvaren.android.abc.xvrs;

import android.graphics.Bitmap;

public class XVrsImage {
    private Bitmap bitmap;

    public XVrsImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void dispose() {
        bitmap = null;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
