package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

/** The document overlay of a licensed capture screen. */
public class LicenseOverlayView extends DocumentBaseOverlayView {
    public LicenseOverlayView(Context context) {
        super(context);
    }
}
