package com.cyvaren.mobile.sdk._internal.dagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per SDK component: the {@link Injector} keeps the first one it makes. */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Scoped {
}
