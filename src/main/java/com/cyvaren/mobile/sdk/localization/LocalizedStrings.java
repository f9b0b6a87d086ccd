package com.cyvaren.mobile.sdk.localization;

import android.content.Context;

/** The SDK's texts in the user's language, by their resource names. */
public final class LocalizedStrings {
    private LocalizedStrings() {
    }

    /** The string of that name, or the name itself when there is none. */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
