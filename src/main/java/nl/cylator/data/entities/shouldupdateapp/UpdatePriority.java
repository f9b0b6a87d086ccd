package nl.cylator.data.entities.shouldupdateapp;

import X4.c_2;

import n6.a_2;
import n6.b_2;

public enum UpdatePriority {
    @c_2("NietNodig")
    UNNECESSARY,
    @c_2("Optioneel")
    OPTIONAL,
    @c_2("Verplicht")
    REQUIRED;

    /**
     * Computed once at class load from values(), which lists constants in declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
