/*
 * A route whose only payload is a non-null path string.
 */
package app.routes

internal class PathRoute(val path: String) : Route()
