/*
 * Builds a new ContextView on every get(). Each call asks the injected provider for a Context at
 * that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

public final class ViewProvider implements dagger.internal.Factory {
    /**
     * This must yield a Context. It is queried on every createView call and never cached.
     */
    private final javax.inject.Provider provider;

    public ViewProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static ViewProvider of(javax.inject.Provider provider) {
        return new ViewProvider(provider);
    }

    public static ContextView create(Context context) {
        return new ContextView(context);
    }

    public ContextView createView() {
        return create((Context) provider.get());
    }

    @Override
    public Object get() {
        return createView();
    }
}
