/*
 * Creates CheckCaptureModule.RttiExceptionResponseDeserializer objects through a single shared
 * factory instance.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

public final class CheckCaptureModule_RttiExceptionResponseDeserializer_Factory implements Factory {
  @Override
  public CheckCaptureModule.RttiExceptionResponseDeserializer get() {
    // Every get call constructs a new deserializer, so callers never share one through this
    // factory.
    return newInstance();
  }

  public static CheckCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
    // The holder class is initialized by the JVM on its first use, so INSTANCE is built lazily and
    // only once.
    return RttiExceptionResponseDeserializerFactoryHolder.getInstance();
  }

  public static CheckCaptureModule.RttiExceptionResponseDeserializer newInstance() {
    return new CheckCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static final class RttiExceptionResponseDeserializerFactoryHolder {
    private static final CheckCaptureModule_RttiExceptionResponseDeserializer_Factory INSTANCE = new CheckCaptureModule_RttiExceptionResponseDeserializer_Factory();

    private RttiExceptionResponseDeserializerFactoryHolder() {}

    public static CheckCaptureModule_RttiExceptionResponseDeserializer_Factory getInstance() {
      return INSTANCE;
    }
  }
}
