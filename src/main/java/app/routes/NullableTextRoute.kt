/*
 * A route with an optional text payload, which is null when none is given.
 */
package app.routes

internal class NullableTextRoute(val text: String? = null) : Route()
