package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;

/** The view drawn over the camera preview. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
