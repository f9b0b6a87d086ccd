package com.cyvaren.mobile.sdk.capture.check;

/** Reads an extraction server's answer for a check. */
public interface ICheckDeserializer {
    CheckExtractorResponse deserialize(String response);
}
