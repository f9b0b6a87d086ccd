/*
 * Supplies the module's getUriRtti string as a Dagger Factory with no dependencies. The module is
 * called again on each get() call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdCaptureModule_GetUriRttiFactory implements Factory {
    private final IdCaptureModule module;

    public IdCaptureModule_GetUriRttiFactory(IdCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return getUriRtti(module);
    }

    public static IdCaptureModule_GetUriRttiFactory create(IdCaptureModule module) {
        return new IdCaptureModule_GetUriRttiFactory(module);
    }

    public static String getUriRtti(IdCaptureModule instance) {
        // Preconditions.checkNotNull throws NullPointerException when the module returns null. An
        // empty string is not rejected.
        return Preconditions.checkNotNull(instance.getUriRtti());
    }
}
