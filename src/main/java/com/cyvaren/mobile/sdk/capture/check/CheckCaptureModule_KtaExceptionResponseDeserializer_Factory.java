/*
 * Creates CheckCaptureModule.KtaExceptionResponseDeserializer objects through a single shared
 * factory instance.
 */
package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.Factory;

public final class CheckCaptureModule_KtaExceptionResponseDeserializer_Factory implements Factory {
  @Override
  public CheckCaptureModule.KtaExceptionResponseDeserializer get() {
    // Every get call constructs a new deserializer, so callers never share one through this
    // factory.
    return newInstance();
  }

  public static CheckCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
    // The holder class is initialized by the JVM on its first use, so INSTANCE is built lazily and
    // only once.
    return KtaExceptionResponseDeserializerFactoryHolder.getInstance();
  }

  public static CheckCaptureModule.KtaExceptionResponseDeserializer newInstance() {
    return new CheckCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static final class KtaExceptionResponseDeserializerFactoryHolder {
    private static final CheckCaptureModule_KtaExceptionResponseDeserializer_Factory INSTANCE = new CheckCaptureModule_KtaExceptionResponseDeserializer_Factory();

    private KtaExceptionResponseDeserializerFactoryHolder() {}

    public static CheckCaptureModule_KtaExceptionResponseDeserializer_Factory getInstance() {
      return INSTANCE;
    }
  }
}
