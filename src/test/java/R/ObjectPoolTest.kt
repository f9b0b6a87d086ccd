/*
 * Tests the object pools' contract. Released objects come back from acquire last-in first-out, and
 * a pool keeps at most its capacity. Releasing an instance that is already pooled fails.
 */
package R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectPoolTest {

    @Test
    fun acquireHandsBackWhatWasReleased() {
        val pool = SynchronizedObjectPool<StringBuilder>(2)
        val first = StringBuilder("first")
        val second = StringBuilder("second")
        assertTrue(pool.release(first))
        assertTrue(pool.release(second))
        // first was released before second, so second comes back first. Once both are taken,
        // acquire answers null.
        assertSame(second, pool.acquire())
        assertSame(first, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun aFullPoolKeepsNoMore() {
        val pool = BoundedObjectPool<StringBuilder>(1)
        val kept = StringBuilder("kept")
        assertTrue(pool.release(kept))
        // The single place is taken, so release answers false and the extra builder is not kept.
        assertFalse(pool.release(StringBuilder("dropped")))
        assertSame(kept, pool.acquire())
    }

    @Test
    fun anInstanceIsPooledOnlyOnce() {
        val pool = BoundedObjectPool<StringBuilder>(2)
        val item = StringBuilder()
        pool.release(item)
        // The second release of the same instance throws, and runCatching turns that into a value
        // whose message is checked.
        val e = runCatching { pool.release(item) }.exceptionOrNull()
        assertEquals("Already in the pool!", e?.message)
    }
}
