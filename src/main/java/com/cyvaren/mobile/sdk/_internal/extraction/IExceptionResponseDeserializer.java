package com.cyvaren.mobile.sdk._internal.extraction;

/** Reads a server's error answer as the exception it reports. */
public interface IExceptionResponseDeserializer {
    Exception deserialize(String response);
}
