package com.cyvaren.mobile.sdk.extract.id;

/** Told the result of an asynchronous call, or its error (then the result is null). */
public interface ICompletionListener<T> {
    void onComplete(T result, Exception error);
}
