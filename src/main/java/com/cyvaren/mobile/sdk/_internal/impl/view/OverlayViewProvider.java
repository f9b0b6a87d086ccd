/*
 * A factory that builds a new OverlayView on each get(), taking the Context from the injected
 * provider at call time rather than at construction.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

public final class OverlayViewProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public OverlayViewProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static OverlayViewProvider of(javax.inject.Provider provider) {
        return new OverlayViewProvider(provider);
    }

    public static OverlayView create(Context context) {
        return new OverlayView(context);
    }

    public OverlayView createView() {
        // The provider's value is cast to Context, so anything else makes this throw
        // ClassCastException.
        return create((Context) provider.get());
    }

    @Override
    public Object get() {
        return createView();
    }
}
