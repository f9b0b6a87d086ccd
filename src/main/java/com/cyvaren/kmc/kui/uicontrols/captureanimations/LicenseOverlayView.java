package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

/** An overlay of the capture screens, made and injected like the document overlay it extends. */
public class LicenseOverlayView extends DocumentBaseOverlayView {
    public LicenseOverlayView(Context context) {
        super(context);
    }
}
