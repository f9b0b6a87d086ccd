package androidx.datastore.core;

/**
 * What a DataStore holds: {@link Data} once a value is read or written, {@link Empty} before.
 * The constructor's argument is the Kotlin sealed-class marker and is ignored.
 */
public abstract class State {
    State(Object marker) {
    }
}
