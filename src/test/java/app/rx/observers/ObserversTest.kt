/*
 * Exercises three observer types against RxJava 2 sources. The first is a BasicFuseableObserver
 * subclass that maps values. The second is an ObserverDisposableAdapter that a Single feeds into a
 * TestObserver which is already subscribed. The third is a DisposableCallbackObserver that
 * receives a Completable error. Any global error handler set through RxJavaPlugins is removed
 * after each test.
 */
package app.rx.observers

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.internal.fuseable.QueueFuseable
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.atomic.AtomicReference

class ObserversTest {

    /** Doubles each value on its way downstream. */
    private class Doubling(downstream: Observer<Any?>) : BasicFuseableObserver(downstream) {
        override fun onNext(value: Any) {
            downstream.onNext((value as Int) * 2)
        }

        override fun offer(v1: Any, v2: Any): Boolean = throw UnsupportedOperationException()

        /**
         * Answering NONE turns fusion down, so values arrive through onNext rather than through
         * poll or offer.
         */
        override fun requestFusion(mode: Int): Int = QueueFuseable.NONE

        override fun poll(): Any? = null
    }

    /**
     * anUnhandledCompletableErrorGoesToThePlugins installs a global error handler, and without
     * this reset that handler would stay active in later tests.
     */
    @After
    fun resetPlugins() = RxJavaPlugins.reset()

    @Test
    fun valuesAndErrorsPassThrough() {
        val values = TestObserver<Any?>()
        Observable.just(1, 2).subscribe(Doubling(values))
        values.assertResult(2, 4)

        val failure = IllegalStateException("boom")
        val errors = TestObserver<Any?>()
        Observable.error<Int>(failure).subscribe(Doubling(errors))
        errors.assertError(failure)

        // The adapter resumes a downstream that its parent has already subscribed.
        val single = TestObserver<Any?>().apply { onSubscribe(Disposables.empty()) }
        Single.just("one").subscribe(ObserverDisposableAdapter(AtomicReference<Any>(), single))
        single.assertResult("one")
        val singleError = TestObserver<Any?>().apply { onSubscribe(Disposables.empty()) }
        Single.error<String>(failure).subscribe(ObserverDisposableAdapter(AtomicReference<Any>(), singleError))
        singleError.assertError(failure)
    }

    @Test
    fun anUnhandledCompletableErrorGoesToThePlugins() {
        val caught = AtomicReference<Throwable>()
        // The observer is built with no arguments and reports the error as
        // OnErrorNotImplementedException, which RxJava hands to this handler.
        RxJavaPlugins.setErrorHandler { caught.set(it) }
        val observer = DisposableCallbackObserver()
        Completable.error(IllegalStateException("boom")).subscribe(observer)
        assertTrue(caught.get() is OnErrorNotImplementedException)
        // The observer has disposed itself by the time the error has been handled.
        assertTrue(observer.isDisposed)
    }
}
