/*
 * Holds one private constant key string, "allowMail", for this class.
 */
package com.oblanor.oblanor_android_sdk.data.network.services;

public final class ValidationsServiceKt {
    private static final String ALLOW_MAIL_TAG = "allowMail";
}
