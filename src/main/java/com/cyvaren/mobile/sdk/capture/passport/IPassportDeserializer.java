package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Reads an extraction server's answer for a passport. */
public interface IPassportDeserializer {
    List<DataField> deserialize(String response);
}
