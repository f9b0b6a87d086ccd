/*
 * Checks that a provider from SingletonProvider.of returns the same object on repeated get calls
 * and calls its source only once.
 */
package app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import javax.inject.Provider

class SingletonProviderTest {

    @Test
    fun givesTheSameInstanceTwice() {
        var made = 0
        val provider = SingletonProvider.of(Provider { made++; Any() })
        assertSame(provider.get(), provider.get())
        assertEquals(1, made)
    }
}
