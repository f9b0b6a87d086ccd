/*
 * Wraps a stored value together with a hash taken when it was stored, so callers can detect a
 * later in-place mutation by recomputing the hash.
 */
package androidx.datastore.core;

public final class Data extends State {
    public final int hash;
    public final Object value;

    public Data(Object value, int hash) {
        super(null);
        this.value = value;
        this.hash = hash;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void checkNotMutated() {
        Object obj = this.value;
        // A null value counts as hash 0, and any mismatch with the recorded hash is treated as
        // mutation.
        if (!((obj == null ? 0 : obj.hashCode()) == this.hash)) {
            throw new IllegalStateException(new StringBuilder("Data in DataStore was mutated but DataStore is only compatible with Immutable types.").toString());
        }
    }
}
