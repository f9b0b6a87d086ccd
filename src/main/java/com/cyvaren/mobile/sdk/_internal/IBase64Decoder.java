package com.cyvaren.mobile.sdk._internal;

public interface IBase64Decoder {
    boolean isBase64(String data);

    /** The text that the Base64 string encodes. */
    String decode(String src);
}
