package com.cyvaren.mobile.sdk._internal;

public interface IIdGenerator {
    /** A new id on every call. */
    String generateId();
}
