/*
 * Forwards a single source's success or error unchanged to a downstream observer while publishing
 * its upstream disposable into a shared atomic reference, so whoever owns that reference can
 * cancel the subscription.
 */
package app.rx.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserverDisposableAdapter implements SingleObserver {

    public final AtomicReference ref;

    public final SingleObserver downstream;

    public ObserverDisposableAdapter(AtomicReference ref,
                                     SingleObserver downstream) {
        this.ref = ref;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace swaps in the new disposable without disposing the previous one.
        DisposableHelper.replace(ref, d);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
