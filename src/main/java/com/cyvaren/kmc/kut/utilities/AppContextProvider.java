package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

/**
 * The application context the SDK works in, set when its component is created.
 */
public final class AppContextProvider {
    private static volatile Context context;

    private AppContextProvider() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
