/*
 * Runs acquire and release of the bounded pool under one private lock, so threads can share it.
 */
package R

internal open class SynchronizedObjectPool<T : Any>(max: Int) : BoundedObjectPool<T>(max) {
    private val lock = Any()

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }

    override fun acquire(): T? = synchronized(lock) { super.acquire() }
}
