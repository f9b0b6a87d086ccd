package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Finds fields by name. */
public class DataFieldLookup {
    /** The first field with the name, or null. */
    public DataField find(String name, List<DataField> fields) {
        for (DataField field : fields) {
            if (name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }
}
