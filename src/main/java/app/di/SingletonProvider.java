/*
 * Wraps a provider so that its value is computed once, then cached and shared by every later get
 * call from any thread. The of factory does not wrap a provider that is already a
 * SingletonProvider, so no provider is wrapped twice.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SingletonProvider implements Provider {

    public volatile Provider delegate;
    /**
     * UNINITIALIZED marks the not-yet-computed state; volatile makes a fully published instance
     * visible to readers that skip the lock.
     */
    public volatile Object instance = UNINITIALIZED;
    public static final Object UNINITIALIZED = new Object();

    public SingletonProvider(Provider delegate) {
        this.delegate = delegate;
    }

    public static Provider of(Provider provider) {
        Preconditions.checkNotNull(provider);
        return !(provider instanceof SingletonProvider) ? new SingletonProvider(provider) : provider;
    }

    // Double-checked locking: the delegate is asked once and then released.
    @Override
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // If delegate.get() re-entered get on the same thread and stored a value
                    // first, a different outer result is rejected: inner stored A, outer produced
                    // B, so it throws.
                    this.instance = assertSameInstance(this.instance, result);
                    // Dropping the delegate lets it be garbage collected once the value is cached.
                    delegate = null;
                }
            }
        }
        return result;
    }

    private static Object assertSameInstance(Object currentValue, Object newValue) {
        if (currentValue != UNINITIALIZED && currentValue != newValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                                    + currentValue + " & " + newValue + ". "
                                                    + "This is likely due to a circular dependency.");
        }
        return newValue;
    }
}
