/*
 * Subscribes to a completable source and keeps its disposable in this atomic reference. Completion
 * and error are both final and mark the reference disposed. An error has no handler here, so it
 * goes to the global RxJava error hook wrapped as OnErrorNotImplementedException.
 */
package app.rx.observers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableCallbackObserver extends AtomicReference implements CompletableObserver, Disposable {

    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first upstream disposable.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onError(Throwable e) {
        // A lazy write suffices because the source has already terminated.
        lazySet(DisposableHelper.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
