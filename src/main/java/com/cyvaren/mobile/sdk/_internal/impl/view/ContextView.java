package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;

/** A view made for a context. */
public class ContextView extends View {
    public ContextView(Context context) {
        super(context);
    }
}
