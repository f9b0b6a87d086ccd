package device

import android.os.Build
import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper

/**
 * The device facts posted with feedback and metrics.
 */
object DeviceInfo {
    /** The screen size in pixels, "widthxheight". */
    fun viewport(): String = AuthorizationHelper.context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

    /** The platform's HTTP user agent. */
    fun userAgent(): String = System.getProperty("http.agent") ?: "Android ${Build.VERSION.RELEASE}"

    fun device(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
