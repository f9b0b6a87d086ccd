/*
 * Holds an optional current Route, handles incoming intents returning Boolean.
 */
package app.integration

import android.content.Intent
import nl.cylator.flutter_integration.routes.Route

interface IntentHandler {
    var route: Route?

    fun handleIntent(intent: Intent): Boolean

    fun clear()
}
