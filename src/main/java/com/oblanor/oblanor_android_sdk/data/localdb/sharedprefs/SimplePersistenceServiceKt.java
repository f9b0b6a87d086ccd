/*
 * Names the SharedPreferences file that SimplePersistenceService opens using the same literal.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.sharedprefs;

public final class SimplePersistenceServiceKt {
    public static final String SHARED_PREFERENCES_NAME = "simple_persistence_db";
}
