/*
 * Turns display rotation changes into OrientationEvent posts on the bus while it is started. It
 * starts when a SurfaceChangedEvent reports a surface or when the bus asks for the current
 * orientation, and it stops when the surface goes away. Sensor callbacks post only when the
 * display rotation differs from the last event, and every entry point locks the instance.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.dagger.Scoped;
import com.cyvaren.mobile.sdk._internal.impl.event.OrientationEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;

@Scoped
public final class DisplayOrientationListener extends OrientationEventListener {
  private final IBus _bus;
  private final Display display;
  private OrientationEvent lastOrientation = null;

  private boolean started;

  public DisplayOrientationListener(Context context, WindowManager windowManager, IBus bus) {
    super(context);

    display = windowManager.getDefaultDisplay();

    _bus = bus;
    _bus.register(this);
  }

  /**
   * Otto calls this producer when an OrientationEvent subscriber registers, so subscribing is
   * enough to start the listener.
   */
  @com.squareup.otto.Produce
  public synchronized OrientationEvent getCurrentOrientation() {
    start();
    updateRotation();
    return lastOrientation;
  }

  @Override
  public synchronized void onOrientationChanged(int i) {
    if (!started) {
      return;
    }

    if (updateRotation()) {
      _bus.post(lastOrientation);
    }
  }

  @com.squareup.otto.Subscribe
  public synchronized void onSurfaceChanged(SurfaceChangedEvent event) {
    if (event.hasSurface) {
      start();
    } else {
      stop();
    }
  }

  private void start() {
    if (!started) {
      enable();
      started = true;
    }
  }

  private void stop() {
    if (started) {
      disable();
      started = false;
      // Clearing the last event makes the next update count as a change, so a fresh event is
      // posted after a restart.
      lastOrientation = null;
    }
  }

  private boolean updateRotation() {
    final int rotation = display.getRotation();

    boolean changed = true;
    // Example: with a last rotation of 0 and the display now at 1, a new event is stored and true
    // returned; a second call at 1 returns false.
    if(lastOrientation != null && rotation == lastOrientation.rotation) {
      changed = false;
    } else {
      lastOrientation = new OrientationEvent(rotation);
    }

    return changed;
  }
}
