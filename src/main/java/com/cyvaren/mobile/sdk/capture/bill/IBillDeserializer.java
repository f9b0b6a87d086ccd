package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Reads an extraction server's answer for a bill. */
public interface IBillDeserializer {
    List<DataField> deserialize(String response);
}
