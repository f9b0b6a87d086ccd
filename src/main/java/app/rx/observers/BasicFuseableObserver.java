/*
 * Forms a pass-through observer base that sits between an upstream source and a downstream
 * observer and relays terminal events at most once. onSubscribe validates and stores the upstream,
 * keeps it as a fusion queue when it supports that, and only then hands itself downstream.
 * Subclasses can veto that handoff through canSubscribe or follow it up through afterSubscribe.
 * The done flag turns a second completion into a no-op and sends a second error to the global
 * RxJava error handler.
 */
package app.rx.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;

public abstract class BasicFuseableObserver implements Observer, QueueDisposable {
    public final Observer downstream;

    public Disposable upstream;

    public QueueDisposable queue;

    public boolean done;

    public int sourceMode;

    public BasicFuseableObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // validate refuses a second subscription, so upstream is set only once.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                queue = (QueueDisposable) d;
            }
            if (canSubscribe()) {
                downstream.onSubscribe(this);
                afterSubscribe();
            }
        }
    }

    public boolean canSubscribe() {
        return true;
    }


    public void afterSubscribe() {}

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * Fatal errors are rethrown at once; other errors cancel upstream first and then pass through
     * the once-only check in onError.
     */
    public final void failWith(Throwable e) {
        Exceptions.throwIfFatal(e);
        upstream.dispose();
        onError(e);
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }
}
