package com.cyvaren.kmc.kut.utilities;

/** The SDK's version, sent with requests for the model bundles that fit it. */
public final class SdkVersion {
    private static final String SDK_VERSION = "3.2.0";

    private SdkVersion() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
