package com.cyvaren.kmc.kut.utilities;

/**
 * Which parts of the SDK a licence allows. This app sets no licence for the SDK, so no part is
 * licensed and the licensed engines refuse to start.
 */
public final class Licensing {
    public enum LicenseType { IMAGE_PROCESSING, IMAGE_CAPTURE }

    private Licensing() {
    }

    public static boolean isSdkLicensed(LicenseType type) {
        return false;
    }
}
