/*
 * Opens a private SharedPreferences file by name through a small builder, whose context can be
 * replaced before build.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/** Builds the private preferences file of the given name. */
object PreferencesFactory {
    fun builder(context: Context, name: String) = Builder(context, name)

    class Builder(private var context: Context, private val name: String) {
        // Replaces the context given to builder and returns the same builder, so calls can be
        // chained.
        fun context(context: Context) = apply { this.context = context }

        fun build(): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
