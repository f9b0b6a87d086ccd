package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Bitmap;

/** A frame that a detection ran on. */
public class Frame {
    private final Bitmap bitmap;

    public Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
