/*
 * Builds a DisplayOrientationListener from a context, a window manager and a bus, all taken from
 * three providers at call time. Every call constructs a new listener. The listener's constructor
 * registers it on the bus, so each call also adds one more registered instance.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;

public final class DisplayOrientationListenerFactory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider windowManagerProvider;

  private final javax.inject.Provider busProvider;

  public DisplayOrientationListenerFactory(javax.inject.Provider contextProvider,
      javax.inject.Provider windowManagerProvider, javax.inject.Provider busProvider) {
    this.contextProvider = contextProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.busProvider = busProvider;
  }

  public DisplayOrientationListener provideOrientationListener() {
    return create((Context) contextProvider.get(), (WindowManager) windowManagerProvider.get(), (IBus) busProvider.get());
  }

  public static DisplayOrientationListenerFactory create(
      javax.inject.Provider contextProvider, javax.inject.Provider windowManagerProvider,
      javax.inject.Provider busProvider) {
    return new DisplayOrientationListenerFactory(contextProvider, windowManagerProvider, busProvider);
  }

  /**
   * Static variant for callers that already hold the three dependencies; the providers are not
   * used.
   */
  public static DisplayOrientationListener create(Context context,
      WindowManager windowManager, IBus bus) {
    return new DisplayOrientationListener(context, windowManager, bus);
  }

  @Override
  public Object get() {
    // Same as provideOrientationListener, inlined for dagger's untyped get.
    return create((Context) contextProvider.get(),
        (WindowManager) windowManagerProvider.get(), (IBus) busProvider.get()
    );
  }
}
