/*
 * Defines a fixed set of navigation routes, each a path string plus a flag for offline access, and
 * builds new routes by passing an existing one through a RouteArguments converter.
 */
package nl.cylator.flutter_integration.routes

import java.io.Serializable

/**
 * The private constructor means instances come only from the companion constants or from create.
 */
class Route private constructor(
    val routeString: String,
    val isOfflineAccessible: Boolean = false
) : Serializable {

    companion object {
        val LOGIN = Route("/login", true)
        val MAIN = Route("/main")
        val CAMERA_TIPS = Route(routeString = "${MAIN.routeString}/cameraTips")
        val NEW_CLAIM = Route(routeString = "${MAIN.routeString}/newClaim")

        /**
         * Only the string comes from the converter; the offline flag is copied from the source
         * route.
         */
        fun create(originalRoute: Route, converter: RouteArguments) = Route(
            routeString = converter.convert(originalRoute),
            isOfflineAccessible = originalRoute.isOfflineAccessible
        )
    }
}
