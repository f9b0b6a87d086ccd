/*
 * Holds two fixed integer view identifiers, assigned once in a static initializer.
 */
package androidx.activity;

public abstract class ViewIds {
    public static final int VIEW_ID;
    public static final int OTHER_VIEW_ID;

    static {
        VIEW_ID = 2131362256;
        OTHER_VIEW_ID = 2131362424;
    }
}
