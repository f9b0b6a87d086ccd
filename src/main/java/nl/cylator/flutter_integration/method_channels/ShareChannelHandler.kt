/*
 * Handles "shareFile" on the "share" channel by turning a file path into a FileProvider content
 * URI and starting the system chooser with an ACTION_SEND intent titled by the caller. shareFile
 * reports failure through its Boolean, and onMethodCall maps that Boolean to success or the
 * "Sharing failed." error.
 */
package nl.cylator.flutter_integration.method_channels

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nl.cylator.R
import java.io.File
import java.util.HashMap
import java.util.Locale

class ShareChannelHandler(private val activity: Activity) : MethodChannel.MethodCallHandler {

    /**
     * Returns false when "title" or "path" is absent or names no file; the caller turns that
     * into a "Sharing failed." error.
     */
    private fun shareFile(arguments: HashMap<String, String>?): Boolean {
        val title = arguments?.get("title") ?: return false
        val path = arguments.get("path") ?: return false
        val context = activity.applicationContext

        // Only an existing regular file passes; a directory or a missing path returns false.
        val file = File(path).takeIf { it.isFile } ?: return false

        // The extension is lowercased before lookup, so "PDF" and "pdf" map the same way. An
        // unknown extension gives a null MIME type.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase(
            Locale.getDefault()))
        // The authority comes from a string resource and must match the FileProvider declared for
        // the app. getUriForFile throws for files outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), file)
        val sharingIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setDataAndType(uri, mime)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Create intent to show the chooser dialog
        val chooserIntent = Intent.createChooser(sharingIntent, title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The chooser is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
        // is added above.
        context.startActivity(chooserIntent)

        return true
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "shareFile" -> if (shareFile(call.arguments as HashMap<String, String>?)) {
                result.success(null)
            }
            else {
                // The same error is returned whether the arguments were missing or the file was
                // absent.
                result.error("Sharing failed.", null, null)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        fun registerWith(binaryMessenger: BinaryMessenger, activity: Activity) {
            val channel = MethodChannel(binaryMessenger, "share")
            channel.setMethodCallHandler(
                ShareChannelHandler(
                    activity
                )
            )
        }
    }
}
