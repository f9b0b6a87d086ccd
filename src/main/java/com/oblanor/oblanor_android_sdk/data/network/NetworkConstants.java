/*
 * Supplies the header name "Content-Type" and the value "application/json", plus one shared
 * instance built in the static initializer behind a private constructor.
 */
package com.oblanor.oblanor_android_sdk.data.network;

public final class NetworkConstants {
    public static final NetworkConstants INSTANCE;
    public static final String APPLICATION_JSON = "application/json";
    public static final String CONTENT_TYPE = "Content-Type";

    private NetworkConstants() {
    }

    static {
        NetworkConstants constants = new NetworkConstants();
        INSTANCE = constants;
    }
}
