/*
 * Creates a new RealtimeVideoForwarder on each request, using the bus that busProvider yields at
 * that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;

public final class RealtimeVideoForwarderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider busProvider;

  public RealtimeVideoForwarderFactory(javax.inject.Provider busProvider) {
    this.busProvider = busProvider;
  }

  /**
   * Every forwarder registers itself, so two forwarders on the same bus would post two
   * RealtimeVideoEvents for each preview image.
   */
  public RealtimeVideoForwarder provideRealtimeVideoForwarder() {
    return create((IBus) busProvider.get());
  }

  public static RealtimeVideoForwarderFactory createFromProvider(javax.inject.Provider busProvider) {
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
