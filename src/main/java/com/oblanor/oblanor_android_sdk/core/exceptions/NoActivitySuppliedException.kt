package com.oblanor.oblanor_android_sdk.core.exceptions

/**
 * An SDK call that needs a host Activity or FragmentActivity found none.
 */
class NoActivitySuppliedException(message: String) : Exception(message)
