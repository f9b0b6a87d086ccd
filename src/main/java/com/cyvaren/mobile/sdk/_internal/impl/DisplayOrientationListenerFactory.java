package com.cyvaren.mobile.sdk._internal.impl;

import android.content.Context;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.IBus;

/**
 * Each get builds a new listener that registers on the bus in its constructor, so repeated calls
 * leave several registered listeners.
 */
public final class DisplayOrientationListenerFactory implements l5.c_2 {
  private final i6.a_2 contextProvider;

  private final i6.a_2 windowManagerProvider;

  private final i6.a_2 busProvider;

  public DisplayOrientationListenerFactory(i6.a_2 contextProvider,
      i6.a_2 windowManagerProvider, i6.a_2 busProvider) {
    this.contextProvider = contextProvider;
    this.windowManagerProvider = windowManagerProvider;
    this.busProvider = busProvider;
  }

  public DisplayOrientationListener provideOrientationListener() {
    return create((Context) contextProvider.get(), (WindowManager) windowManagerProvider.get(), (IBus) busProvider.get());
  }

  public static DisplayOrientationListenerFactory create(
      i6.a_2 contextProvider, i6.a_2 windowManagerProvider,
      i6.a_2 busProvider) {
    return new DisplayOrientationListenerFactory(contextProvider, windowManagerProvider, busProvider);
  }

  public static DisplayOrientationListener create(Context context,
      WindowManager windowManager, IBus bus) {
    return new DisplayOrientationListener(context, windowManager, bus);
  }

  @Override
  public Object get() {
    // Same as provideOrientationListener; all three providers are queried again on every call.
    return create((Context) contextProvider.get(),
        (WindowManager) windowManagerProvider.get(), (IBus) busProvider.get()
    );
  }
}
