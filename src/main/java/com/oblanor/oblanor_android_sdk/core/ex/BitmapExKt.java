/*
 * Encodes a bitmap as PNG and then as a single-line Base64 string, returning an empty string
 * rather than null.
 */
package com.oblanor.oblanor_android_sdk.core.ex;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapExKt {

    public static final String convertToBase64(Bitmap bitmap) {
        String encodedImage = null;
        try {
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality argument of 60 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
                byte[] byteArrayImage = baos.toByteArray();
                encodedImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);

            }
            // A null bitmap leaves encodedImage null, which becomes an empty string, the same
            // result as the catch branch.
            return encodedImage != null ? encodedImage : "";
        } catch (Exception e) {
            return "";
        }
    }
}
