/*
 * An Otto bus that accepts posts from any thread and reports failures of post, register and
 * unregister through the SDK's error type. The exception from a failing call is posted wrapped in
 * ExceptionWrapper, and this bus's own subscriber rethrows it. When that second post fails,
 * rethrowUnknown converts the cause chain.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.ExceptionWrapper;

public class SafeBus extends com.squareup.otto.Bus implements IBus {
  public SafeBus() {
    super(com.squareup.otto.ThreadEnforcer.ANY);
    // Registering itself gives ExceptionWrapper events a subscriber.
    register(this);
  }

  @com.squareup.otto.Subscribe
  public void rethrowBusError(ExceptionWrapper event) {
    throw event.exception;
  }

  @Override
  public void post(Object event) {
    try {
      super.post(event);
    } catch (RuntimeException ex) {
      postError(ex);
    }
  }

  @Override
  public void register(Object object) {
    try {
      super.register(object);
    } catch (RuntimeException ex) {
      postError(ex);
    }
  }

  @Override
  public void unregister(Object object) {
    try {
      super.unregister(object);
    } catch (RuntimeException ex) {
      postError(ex);
    }
  }

  private void postError(RuntimeException ex) {
    try {
      ExceptionWrapper wrapper = new ExceptionWrapper(ex);
      super.post(wrapper);
    } catch (RuntimeException recursiveException) {
      rethrowUnknown(recursiveException);
    }
  }

  private void rethrowUnknown(RuntimeException ex) {
    if (ex == null) {
      return;
    }
    if (ex instanceof KmcRuntimeException) {
      throw ex;
    }
    // Walks the cause chain: the first KmcRuntimeException found is thrown as it is; otherwise the
    // deepest RuntimeException in an unbroken chain is wrapped as an unknown error.
    if (ex.getCause() instanceof RuntimeException) {
      rethrowUnknown((RuntimeException) ex.getCause());
    }
    throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, ex);
  }
}
