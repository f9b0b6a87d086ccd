package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

/**
 * Every get builds a new forwarder, and each one registers itself on the bus in its constructor.
 */
public final class RealtimeVideoForwarderFactory implements l5.c_2 {
  private final i6.a_2 busProvider;

  public RealtimeVideoForwarderFactory(i6.a_2 busProvider) {
    this.busProvider = busProvider;
  }

  public RealtimeVideoForwarder provideRealtimeVideoForwarder() {
    return create((IBus) busProvider.get());
  }

  public static RealtimeVideoForwarderFactory createFromProvider(i6.a_2 busProvider) {
    return new RealtimeVideoForwarderFactory(busProvider);
  }

  public static RealtimeVideoForwarder create(IBus bus) {
    return new RealtimeVideoForwarder(bus);
  }

  @Override
  public Object get() {
    return provideRealtimeVideoForwarder();
  }
}
