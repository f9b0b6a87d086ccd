/*
 * Collects key-value pairs into an insertion-ordered map pre-sized for an expected count; put
 * returns the builder so calls chain, and getEntries hands the result out read-only.
 */
package app.di;

import dagger.internal.DaggerCollections;

import java.util.Collections;
import java.util.Map;

public final class MapBuilder {
    public final Map entries;

    public MapBuilder(int size) {
        this.entries = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
    }

    public static MapBuilder create(int size) {
        return new MapBuilder(size);
    }

    public Map getEntries() {
        // An empty builder yields the shared empty map; otherwise callers get a read-only view
        // over the live map, not a copy.
        return this.entries.isEmpty() ? Collections.emptyMap()
               : Collections.unmodifiableMap(this.entries);
    }

    public MapBuilder put(Object entryKey, Object entryValue) {
        this.entries.put(entryKey, entryValue);
        return this;
    }
}
