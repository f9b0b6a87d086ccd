// Stand-in for the native XVrs glare remover (libXVrs and the libraries it needs, an engine that
// can't be had): it keeps its configuration, finds no glare and removes none.
package com.cyvaren.android.abc.xvrs;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public class XVrsGlareRemover {
    private String configuration;

    public void loadConfigurationString(String configuration) {
        this.configuration = configuration;
    }

    public void reset() {
    }

    public void dispose() {
        configuration = null;
    }

    public float getGlareFraction(String section, XVrsImage image, Rect bounds) {
        return 0f;
    }

    /** No engine here, so no glare-free image: null, as the engine answers on failure. */
    public XVrsImage removeGlare(String section, XVrsImage clear, List<Point> clearFrame, XVrsImage glare, List<Point> glareFrame) {
        return null;
    }

    public String getError() {
        return configuration == null ? "not configured" : "the XVrs engine is not in this build";
    }
}
