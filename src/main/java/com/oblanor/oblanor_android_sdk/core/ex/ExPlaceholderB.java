/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.oblanor.oblanor_android_sdk.core.ex;

public abstract class ExPlaceholderB {
}
