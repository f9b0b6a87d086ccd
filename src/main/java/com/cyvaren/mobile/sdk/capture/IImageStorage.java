package com.cyvaren.mobile.sdk.capture;

import android.graphics.Bitmap;

/** Images of a capture session, kept under their ids. */
public interface IImageStorage {
    /** The image stored under the id, or null. */
    Bitmap getImage(String id);

    void putImage(String id, Bitmap image);
}
