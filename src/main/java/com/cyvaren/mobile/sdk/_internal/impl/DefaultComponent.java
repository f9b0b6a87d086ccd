package com.cyvaren.mobile.sdk._internal.impl;

/** A component that needs nothing to be built. */
public class DefaultComponent {
}
