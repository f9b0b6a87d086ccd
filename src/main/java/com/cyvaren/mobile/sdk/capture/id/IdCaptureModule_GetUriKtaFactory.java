/*
 * Supplies the module's getUriKta string as a Dagger Factory with no dependencies. The module is
 * asked again on each get() call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdCaptureModule_GetUriKtaFactory implements Factory {
    private final IdCaptureModule module;

    public IdCaptureModule_GetUriKtaFactory(IdCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return getUriKta(module);
    }

    public static IdCaptureModule_GetUriKtaFactory create(IdCaptureModule module) {
        return new IdCaptureModule_GetUriKtaFactory(module);
    }

    public static String getUriKta(IdCaptureModule instance) {
        // Preconditions.checkNotNull throws NullPointerException when the module returns null. An
        // empty string passes through unchanged.
        return Preconditions.checkNotNull(instance.getUriKta());
    }
}
