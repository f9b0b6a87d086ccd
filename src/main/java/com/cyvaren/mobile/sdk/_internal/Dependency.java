package com.cyvaren.mobile.sdk._internal;

/** What a dependent component is built on. */
public interface Dependency {
}
