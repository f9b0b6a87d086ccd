package com.cyvaren.mobile.sdk._internal.dagger;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.extractor.Extractor;
import com.cyvaren.mobile.sdk.request.ExtractionRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's module for what a capture session shares: its image storage, and the extractors that
 * run its extraction requests.
 */
public class SdkComponent {
    /** Images kept in memory under their ids. */
    public static class ImageStorage implements IImageStorage {
        private final Map<String, Bitmap> images = new ConcurrentHashMap<>();

        @Override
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

    public Extractor provideExtractor(ExtractionRequest request) {
        return new Extractor(request);
    }
}
