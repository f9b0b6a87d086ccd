/*
 * Shares one factory instance through a lazy holder but builds a separate SafeBus on every get,
 * and each of those buses registers itself as a subscriber.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class SafeBusFactory implements dagger.internal.Factory {
  private static final class InstanceHolder {
    private static final SafeBusFactory INSTANCE = new SafeBusFactory();
  }

  public static SafeBusFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public SafeBus provideSafeBus() {
    return create();
  }

  public static SafeBus create() {
    return new SafeBus();
  }

  @Override
  public Object get() {
    return provideSafeBus();
  }
}
