/*
 * Update priorities that Gson reads and writes by the SerializedName strings rather than by the
 * constant names.
 */
package nl.cylator.data.entities.shouldupdateapp;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdatePriority {
    @SerializedName("NietNodig")
    UNNECESSARY,
    @SerializedName("Optioneel")
    OPTIONAL,
    @SerializedName("Verplicht")
    REQUIRED;

    /**
     * Built once from values(), in declaration order, and shared by every getEntries call.
     */
    private static final EnumEntries<UpdatePriority> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UpdatePriority> getEntries() {
        return $ENTRIES;
    }
}
