package com.cyvaren.mobile.sdk.extract.id;

/** Where an ID document was issued. */
public enum IdRegion {
    US
}
