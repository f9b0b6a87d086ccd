package nl.cylator.flutter_integration.routes

/** Turns a route into the route string that Flutter opens, e.g. with arguments filled in. */
fun interface RouteArguments {
    fun convert(route: Route): String
}
