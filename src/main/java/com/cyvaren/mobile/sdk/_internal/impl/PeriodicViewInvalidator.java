/*
 * Redraws a view at a fixed interval by posting a self-reposting task to a main-thread Handler.
 * start() stores the view weakly along with the interval and schedules the first run. Each run
 * invalidates the view and schedules the next one, and stop() removes the pending task.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.view.ViewRefresher;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class PeriodicViewInvalidator implements ViewRefresher {

    /**
     * Held weakly so this object does not keep the view alive once nothing else references it.
     */
    private WeakReference<View> viewRef;
    private long delay;
    private final Handler handler;
    private final Runnable invalidateTask;

    public PeriodicViewInvalidator() {
        handler = new Handler(Looper.getMainLooper());
        // Invalidates the view repeatedly until it is collected or stop() is called.
        invalidateTask = new Runnable() {
            @Override
            public void run() {
                final View view = viewRef.get();
                if (view == null) {
                    stop();
                } else {
                    view.invalidate();
                    handler.postDelayed(invalidateTask, delay);
                }
            }
        };
    }

    @Override
    public void start(final View view, final long delay) {
        Objects.requireNonNull(view);
        this.viewRef = new WeakReference<View>(view);
        this.delay = delay;
        // The first invalidate happens after one delay, not immediately.
        handler.postDelayed(invalidateTask, delay);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(invalidateTask);
    }
}
