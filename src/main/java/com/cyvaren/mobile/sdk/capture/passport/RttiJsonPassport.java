package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Reads the RTTI server's answer for a passport, with the JSON helper it is given. */
public class RttiJsonPassport implements IPassportDeserializer {
    IJsonExactionHelper _jsonExactionHelper;

    @Override
    public List<DataField> deserialize(String response) {
        return _jsonExactionHelper.getFields(response);
    }
}
