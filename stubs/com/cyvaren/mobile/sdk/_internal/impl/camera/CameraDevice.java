// Stand-in for the camera device that the capture SDK drives (the phone's camera, which isn't here):
// a picture is the JPEG file named by the system property "cyvaren.camera.picture", or else a drawn
// one: a white page with dark lines on a dark table. Pictures arrive on the main thread, as a camera's do.
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraDevice {
    public static final String PICTURE_PROPERTY = "cyvaren.camera.picture";

    public interface PictureCallback {
        /** The picture as JPEG bytes, or null when none could be taken. */
        void onPictureTaken(byte[] jpeg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A still picture (full size) or a preview frame; this stand-in has one picture for both. */
    public void takePicture(boolean still, PictureCallback callback) {
        byte[] jpeg = picture();
        mainHandler.post(() -> callback.onPictureTaken(jpeg));
    }

    private static byte[] picture() {
        String path = System.getProperty(PICTURE_PROPERTY);
        try {
            if (path != null) return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 50, 40));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(200, 60, 600, 540, paint);
        paint.setColor(Color.DKGRAY);
        for (int y = 120; y < 500; y += 40) {
            canvas.drawRect(240, y, 560, y + 12, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
