package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/** Redraws a view again and again until stopped. */
public interface ViewRefresher {
    void start(View view, long delay);

    void stop();
}
