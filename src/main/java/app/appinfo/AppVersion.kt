/*
 * Reads the version name of the running app's own package from the package manager.
 */
package app.appinfo

import android.content.pm.PackageManager
import nl.cylator.app.App

object AppVersion {
        fun getVersionName(): String {
            val context = App.Companion.context()
            val manager: PackageManager = context.packageManager
            // Flags 0 asks for no extra package details because only versionName is read.
            val info = manager.getPackageInfo(context.packageName, 0)
            return info.versionName
        }
    }
