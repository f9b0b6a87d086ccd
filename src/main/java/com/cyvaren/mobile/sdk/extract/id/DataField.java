/*
 * An immutable name and value pair; both are fixed at construction and may be null, since the
 * constructor checks neither.
 */
package com.cyvaren.mobile.sdk.extract.id;

import java.io.Serializable;

/** A named field read from a document. */
public class DataField implements Serializable {
    private final String name;
    private final String value;

    public DataField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
