package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EventObject;

public class PageDetectionEvent extends EventObject {
    private final Image image;
    private final BoundingTetragon bounds;

    public PageDetectionEvent(Object source, Image image, BoundingTetragon bounds) {
        super(source);
        this.image = image;
        this.bounds = bounds;
    }

    /** The frame the page was found in. */
    public Image getImage() {
        return image;
    }

    /** The page's corners in that frame. */
    public BoundingTetragon getBounds() {
        return bounds;
    }
}
