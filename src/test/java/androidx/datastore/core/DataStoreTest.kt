/*
 * Checks, against a DataStore held in a state flow, that each update receives the previous value
 * and that data emits the latest one.
 */
package androidx.datastore.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DataStoreTest {

    /** A DataStore held in memory: Empty until the first update, then Data. */
    private class MemoryStore : DataStore {
        val state = MutableStateFlow<State>(Empty.INSTANCE)

        /**
         * filterIsInstance skips Empty, so a read before any update suspends until the first
         * updateData.
         */
        override fun getData(): Flow<Any?> =
            state.filterIsInstance<Data>().map { it.checkNotMutated(); it.value }

        @Suppress("UNCHECKED_CAST")
        override suspend fun updateData(transform: Function2<Any?, Any?, Any?>): Any? {
            // A one-argument suspend function is a Function2 whose second argument is its
            // continuation, which is why the cast lets it be called. It receives the current
            // value, or null while the state is Empty.
            val next = (transform as suspend (Any?) -> Any?)((state.value as? Data)?.value)
            // Data keeps the value's hash code alongside it for checkNotMutated; a null value uses
            // 0.
            state.value = Data(next, next?.hashCode() ?: 0)
            return next
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun DataStore.update(transform: suspend (Any?) -> Any?): Any? =
        updateData(transform as Function2<Any?, Any?, Any?>)

    @Test
    fun mapsUpdatesAndReads() = runBlocking {
        val store = MemoryStore()
        store.update { 1 }
        // Starting from 1, the transform adds one, and update returns the new value, 2.
        assertEquals(2, store.update { (it as Int) + 1 })
        // data maps the stored 2 to "count=2", and first() takes that current value.
        assertEquals("count=2", store.data.map { "count=$it" }.first())
    }
}
