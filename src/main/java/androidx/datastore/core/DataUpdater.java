package androidx.datastore.core;

import functions.Function2;

import kotlin.coroutines.Continuation;

public interface DataUpdater {
    Object update(Function2 transform, Continuation continuation);
}
