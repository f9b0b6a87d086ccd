package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Logger;
import com.cyvaren.mobile.sdk._internal.impl.event.LogEvent;

public class LogEventSubscriber {
  private final j5.b_2 eventBus;

  public LogEventSubscriber(j5.b_2 eventBus) {
    this.eventBus = eventBus;
    this.eventBus.register(this);
  }

  @j5.h_2
  public void onLogEvent(LogEvent event) {
    // Only ERROR passes the exception; every level other than DEBUG and ERROR logs as verbose.
    switch (event.level) {
      case DEBUG:
        Logger.d(event.tag, event.message);
        break;
      case ERROR:
        Logger.e(event.tag, event.message, event.exception);
        break;
      default:
        Logger.v(event.tag, event.message);
        break;
    }
  }
}
