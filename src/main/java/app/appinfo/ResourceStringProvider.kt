/*
 * Implements StringProvider by looking up string resources through the given context's Resources.
 */
package app.appinfo

import android.content.Context
import android.content.res.Resources

class ResourceStringProvider(val appContext: Context) : StringProvider {

    val resources : Resources = appContext.resources

    override fun getString(resId: Int): String {
        return resources.getString(resId)
    }

}
