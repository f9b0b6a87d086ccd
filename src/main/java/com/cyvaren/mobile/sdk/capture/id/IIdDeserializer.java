package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Reads an extraction server's answer for an ID. */
public interface IIdDeserializer {
    List<DataField> deserialize(String response);
}
