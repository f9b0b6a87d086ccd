/*
 * Marks the state that holds no data, shared through one singleton instance.
 */
package androidx.datastore.core;

public final class Empty extends State {
    public static final Empty INSTANCE = new Empty();

    public Empty() {
        super(null);
    }
}
