package com.cyvaren.mobile.sdk._internal.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/** The bar at the foot of a capture or extraction screen. */
public class ButtonsBarView extends LinearLayout {
    public ButtonsBarView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
