/*
 * Reposts every PreviewImageReadyBusEvent as a RealtimeVideoEvent that wraps it, on the same bus;
 * it registers itself when constructed, so forwarding starts at once.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;

public class RealtimeVideoForwarder {
  private final IBus _bus;

  public RealtimeVideoForwarder(IBus bus) {
    _bus = bus;
    _bus.register(this);
  }

  @com.squareup.otto.Subscribe
  public void onPreviewImageReady(PreviewImageReadyBusEvent event) {
    _bus.post(new RealtimeVideoEvent(event));
  }
}
