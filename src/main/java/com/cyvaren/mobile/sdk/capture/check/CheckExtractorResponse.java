package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.io.Serializable;
import java.util.List;

/** The fields an extraction server read from a check. */
public class CheckExtractorResponse implements Serializable {
    public final List<DataField> fields;

    public CheckExtractorResponse(List<DataField> fields) {
        this.fields = fields;
    }
}
