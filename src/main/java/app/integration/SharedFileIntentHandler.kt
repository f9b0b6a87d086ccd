/*
 * Accepts send intents whose MIME type matches one of two patterns read from resources. It queues
 * the shared file's path in PendingSharedUri for later pickup and sets the route to the new-claim
 * route.
 */
package app.integration

import android.content.Intent
import android.net.Uri
import androidx.core.content.MimeTypeFilter
import nl.cylator.R
import nl.cylator.app.App
import nl.cylator.flutter_integration.routes.Route

class SharedFileIntentHandler: IntentHandler {
    override var route: Route? = null
    private var sharedUri: Uri? = null

    override fun handleIntent(intent: Intent): Boolean {
        val mimeType: String? = intent.type
        val permittedMimeTypes: Array<String> = arrayOf(
            App.resources.getString(R.string.send_to_intent_mime_type_jpeg),
            App.resources.getString(R.string.send_to_intent_mime_type_pdf)
        )

        // MimeTypeFilter.matches returns the first matching pattern, or null if none matches, so a
        // non-null result means the type is permitted; a null intent type never matches.
        val isPathPermittedMimeTypePath: Boolean = MimeTypeFilter.matches(mimeType, permittedMimeTypes) != null

        if (Intent.ACTION_SEND != intent.action || !isPathPermittedMimeTypePath) return false

        sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM)

        sharedUri?.let { PendingSharedUri.instance.store(it) }

        // The route is set even when the stream extra is missing; in that case nothing new is
        // stored.
        route = Route.NEW_CLAIM

        return true
    }

    override fun clear() {
        route = null
        sharedUri = null
    }
}
