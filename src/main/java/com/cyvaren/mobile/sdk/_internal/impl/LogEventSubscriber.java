/*
 * Registers on an Otto bus and passes each LogEvent to Logger at the matching level.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Logger;
import com.cyvaren.mobile.sdk._internal.impl.event.LogEvent;

public class LogEventSubscriber {
  private final com.squareup.otto.Bus eventBus;

  public LogEventSubscriber(com.squareup.otto.Bus eventBus) {
    this.eventBus = eventBus;
    this.eventBus.register(this);
  }

  @com.squareup.otto.Subscribe
  public void onLogEvent(LogEvent event) {
    switch (event.level) {
      case DEBUG:
        Logger.d(event.tag, event.message);
        break;
      case ERROR:
        Logger.e(event.tag, event.message, event.exception);
        break;
      // Any level other than DEBUG and ERROR is logged as verbose, and only ERROR passes the
      // exception on.
      default:
        Logger.v(event.tag, event.message);
        break;
    }
  }
}
