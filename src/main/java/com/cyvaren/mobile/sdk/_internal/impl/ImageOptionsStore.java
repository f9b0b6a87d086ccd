/*
 * Keeps image settings per key (MIME type, resolution, output color and bounds) in a map of Entry
 * records. Each setter fetches or creates the key's Entry, changes one field and stores it back,
 * so fields set earlier survive. Getters fall back to fixed defaults when a key has never been
 * set.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.ImageOptions;

import java.util.HashMap;
import java.util.Map;

public class ImageOptionsStore implements ImageOptions {

    /**
     * One record per key. Fields no setter has touched keep Java defaults, so a key set only
     * through setMimeType reports resolution 0, not 72, and null output color and bounds.
     */
    public static class Entry {
        Image.ImageMimeType mimeType;
        int resolution;
        Image.OutputColor outputColor;
        Rect bounds;

        private Entry() {
        }
    }

    /**
     * Static, so every ImageOptionsStore instance reads and writes the same map. HashMap accepts a
     * null key and treats it as one more key.
     */
    private static final Map<String, Entry> optionsByKey = new HashMap<String, Entry>();

    @Override
    public void setMimeType(String key, Image.ImageMimeType mimeType) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        if (imageOptionsEntry == null) {
            imageOptionsEntry = new Entry();
        }
        imageOptionsEntry.mimeType = mimeType;
        // Putting back an existing entry changes nothing, but for a new Entry this put is what
        // makes it visible to later calls.
        optionsByKey.put(key, imageOptionsEntry);
    }

    @Override
    public void setResolution(String key, int resolution) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        if (imageOptionsEntry == null) {
            imageOptionsEntry = new Entry();
        }
        imageOptionsEntry.resolution = resolution;
        optionsByKey.put(key, imageOptionsEntry);
    }

    @Override
    public void setOutputColor(String key, Image.OutputColor outputColor) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        if (imageOptionsEntry == null) {
            imageOptionsEntry = new Entry();
        }
        imageOptionsEntry.outputColor = outputColor;
        optionsByKey.put(key, imageOptionsEntry);
    }

    @Override
    public void setBounds(String key, Rect bounds) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        if (imageOptionsEntry == null) {
            imageOptionsEntry = new Entry();
        }
        imageOptionsEntry.bounds = bounds;
        optionsByKey.put(key, imageOptionsEntry);
    }

    @Override
    public Image.ImageMimeType getMimeType(String key) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        return imageOptionsEntry != null ? imageOptionsEntry.mimeType : Image.ImageMimeType.MIMETYPE_UNKNOWN;
    }

    @Override
    public int getResolution(String key) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        return imageOptionsEntry != null ? imageOptionsEntry.resolution : 72;
    }

    @Override
    public Image.OutputColor getOutputColor(String key) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        return imageOptionsEntry != null ? imageOptionsEntry.outputColor : Image.OutputColor.BITDEPTH_COLOR;
    }

    @Override
    public Rect getBounds(String key) {
        Entry imageOptionsEntry = optionsByKey.get(key);
        return imageOptionsEntry != null ? imageOptionsEntry.bounds : null;
    }
}
