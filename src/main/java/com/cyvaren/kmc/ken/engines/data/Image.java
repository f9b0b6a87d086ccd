package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An image held as a bitmap, or as a file that is read when the bitmap is first asked for.
 */
public class Image {
    /** How an image is handed out: as a bitmap in memory, or written to its file. */
    public enum ImageRep { IMAGE_REP_BITMAP, IMAGE_REP_FILE }

    public enum ImageMimeType { MIMETYPE_JPEG }

    private static final int JPEG_QUALITY = 90;

    private Bitmap imageBitmap;
    private String imageFilePath;
    private ImageMimeType imageMimeType;

    public Image() {
    }

    public Image(String imageFilePath, ImageMimeType imageMimeType) {
        this.imageFilePath = imageFilePath;
        this.imageMimeType = imageMimeType;
    }

    public Image(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /** The bitmap; for an image made from a file, the file decoded (null if it can't be read). */
    public Bitmap getImageBitmap() {
        if (imageBitmap == null && imageFilePath != null) {
            imageBitmap = BitmapFactory.decodeFile(imageFilePath);
        }
        return imageBitmap;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public ImageMimeType getImageMimeType() {
        return imageMimeType;
    }

    public void setImageMimeType(ImageMimeType imageMimeType) {
        this.imageMimeType = imageMimeType;
    }

    /** Writes the bitmap to the file path in the mime type set. */
    public void imageWriteToFile() throws IOException {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null || imageFilePath == null || imageMimeType != ImageMimeType.MIMETYPE_JPEG) {
            throw new IllegalStateException("Image needs a bitmap, a file path and a mime type to be written");
        }
        try (OutputStream out = new FileOutputStream(imageFilePath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Could not encode " + imageFilePath);
            }
        }
    }
}
