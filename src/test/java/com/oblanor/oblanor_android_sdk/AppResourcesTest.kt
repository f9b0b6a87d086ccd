package com.oblanor.oblanor_android_sdk

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    /** Every id in AppResources, the numbers written in it included, names the resource of its field's name and type. */
    @Test
    fun idsNameTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (type in AppResources::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                val id = field.getInt(null)
                assertEquals(type.simpleName, resources.getResourceTypeName(id))
                assertEquals(field.name, resources.getResourceEntryName(id).replace('.', '_'))
            }
        }
    }
}
