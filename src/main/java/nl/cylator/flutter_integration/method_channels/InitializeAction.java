package nl.cylator.flutter_integration.method_channels;

import n6.a_2;
import n6.b_2;

public enum InitializeAction {
    /**
     * name() and valueOf() use these lower-case spellings, so renaming a constant changes them.
     */
    none,
    fileShared;

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
