/*
 * Opens the private SharedPreferences file "simple_persistence_db" once, when the service is
 * constructed, through the context from AuthorizationHelper.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.sharedprefs;

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper;

import android.content.Context;
import android.content.SharedPreferences;

public final class SimplePersistenceService {
    private final SharedPreferences sharedPreferences = AuthorizationHelper.Companion.getContext().getSharedPreferences("simple_persistence_db", Context.MODE_PRIVATE);
}
