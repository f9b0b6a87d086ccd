/*
 * Keeps up to max reusable objects in an array used as a stack: release puts an object in the next
 * free slot, and acquire takes back the one released most recently, so size always counts the
 * filled slots starting from index 0.
 */
package R

import androidx.core.util.Pools

internal open class BoundedObjectPool<T : Any>(max: Int) : Pools.Pool<T> {
    private val pool: Array<Any?>

    private var size: Int = 0

    init {
        require(max > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(max)
    }

    override fun acquire(): T? {
        size.takeUnless { it <= 0 }
            ?.let { size -> size - 1 }
            ?.let { size ->
                @Suppress("UNCHECKED_CAST")
                val item = pool[size] as T
                // Clearing the slot stops the pool from holding a reference to the object it hands
                // out.
                pool[size] = null
                this.size -= 1
                return item
            }

        return null
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance already held throws IllegalStateException; when the pool is full
        // it returns false and keeps nothing.
        check(!isInPool(instance)) {
            "Already in the pool!"
        }
        size.takeIf { it < pool.size }
            ?.let { size ->
                pool[size] = instance
                this.size += 1
                return true
            }

        return false
    }

    // Identity check: the same instance must not be pooled twice.
    private fun isInPool(obj: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === obj) {
                return true
            }
        }
        return false
    }
}
