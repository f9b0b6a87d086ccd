package com.oblanor.oblanor_android_sdk.core.delegate

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that holds its value weakly; reset() returns it to the default value.
 */
class WeakReferenceDelegate<T> @JvmOverloads constructor(private val defaultValue: T? = null) : ReadWriteProperty<Any?, T?>, Resettable {
    private var reference = WeakReference(defaultValue)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = WeakReference(value)
    }

    override fun reset() {
        reference = WeakReference(defaultValue)
    }
}
