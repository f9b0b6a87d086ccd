/*
 * Two initialize actions, none and fileShared; getEntries returns both in declaration order, built
 * once.
 */
package nl.cylator.flutter_integration.method_channels;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InitializeAction {
    none,
    fileShared;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
