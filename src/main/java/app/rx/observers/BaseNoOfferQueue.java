/*
 * Base for queue disposables that can only be drained, never filled, because offer always throws
 * UnsupportedOperationException.
 */
package app.rx.observers;

import io.reactivex.internal.fuseable.QueueDisposable;

public abstract class BaseNoOfferQueue implements QueueDisposable {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
