package com.cyvaren.mobile.sdk._internal.dagger;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.capture.IImageStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's module for what a capture session shares: its image storage.
 */
public class SdkComponent {
    /** Images kept in memory under their ids. */
    public static class ImageStorage implements IImageStorage {
        private final Map<String, Bitmap> images = new ConcurrentHashMap<>();

        public void putImage(String id, Bitmap image) {
            images.put(id, image);
        }

        @Override
        public Bitmap getImage(String id) {
            return images.get(id);
        }
    }

    private final ImageStorage imageStorage = new ImageStorage();

    public IImageStorage getIImageStorage() {
        return imageStorage;
    }
}
