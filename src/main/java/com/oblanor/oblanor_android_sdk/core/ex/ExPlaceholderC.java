/*
 * Abstract class with no members; it adds nothing beyond its type.
 */
package com.oblanor.oblanor_android_sdk.core.ex;

public abstract class ExPlaceholderC {
}
