/*
 * Declares a store whose data is read as a flow and changed through a suspending transform.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DataStore {
    Object updateData(Function2 transform, Continuation continuation);

    Flow getData();
}
