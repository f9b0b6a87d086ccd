package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An image held as a bitmap, or as a file that is read when the bitmap is first asked for.
 */
public class Image {
    /** How an image is handed out: as a bitmap in memory, or written to its file. */
    public enum ImageRep { IMAGE_REP_BITMAP, IMAGE_REP_FILE }

    public enum ImageMimeType { MIMETYPE_UNKNOWN, MIMETYPE_JPEG }

    /** The colour depth an image is written in. */
    public enum OutputColor { BITDEPTH_COLOR }

    /** The package allowed to set an image's levelness, through {@link FriendI}. */
    private static final String FRIEND_PACKAGE = "com.cyvaren.kmc.kui.uicontrols";

    private static final int JPEG_QUALITY = 90;

    private Bitmap imageBitmap;
    private String imageFilePath;
    private ImageMimeType imageMimeType;
    private float imagePitch;
    private float imageRoll;
    private Rect targetFrame;

    /** Write access to the levelness at capture, for the capture controls' package only. */
    public class FriendI {
        public FriendI(String friendPackage) throws KmcException {
            if (!FRIEND_PACKAGE.equals(friendPackage)) {
                throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
            }
        }

        public void setImagePitch(float pitch) {
            imagePitch = pitch;
        }

        public void setImageRoll(float roll) {
            imageRoll = roll;
        }
    }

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

    /** The device's pitch in degrees when the image was captured. */
    public float getImagePitch() {
        return imagePitch;
    }

    /** The device's roll in degrees when the image was captured. */
    public float getImageRoll() {
        return imageRoll;
    }

    /** The part of the image the document is expected in; null for the detected document. */
    public Rect getTargetFrame() {
        return targetFrame;
    }

    public void setTargetFrame(Rect targetFrame) {
        this.targetFrame = targetFrame;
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
