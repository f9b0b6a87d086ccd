/*
 * Holds a private constant tag string naming a Kotlin source file.
 */
package com.oblanor.oblanor_android_sdk.data.network.deserializer;

public final class FormResponseDeserializerKt {
    private static final String TAG = "FormResponseDeserializer.kt";
}
