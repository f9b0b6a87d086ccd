package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Reads the fields out of an extraction server's JSON answer. */
public interface IJsonExactionHelper {
    List<DataField> getFields(String json);

    /** The message of the server's JSON error answer. */
    String getErrorMessage(String json);
}
