/*
 * Declares one suspending update that applies a transform function.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public interface DataUpdater {
    Object update(Function2 transform, Continuation continuation);
}
