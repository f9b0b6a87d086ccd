/*
 * One lazily created factory instance hands out a new UuidGenerator on every get; the generator
 * holds no state, so any two instances behave the same.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class UuidGeneratorFactory implements dagger.internal.Factory {
  private static final class InstanceHolder {
    private static final UuidGeneratorFactory INSTANCE = new UuidGeneratorFactory();
  }

  public static UuidGeneratorFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public UuidGenerator provideUuidGenerator() {
    return create();
  }

  public static UuidGenerator create() {
    return new UuidGenerator();
  }

  @Override
  public Object get() {
    return provideUuidGenerator();
  }
}
