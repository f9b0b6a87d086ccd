package com.cyvaren.mobile.sdk._internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a class whose fields the SDK's component fills. */
@Documented
@Target(ElementType.TYPE)
public @interface Injected {
}
