package app.routes

/** Base of the events that the native screens post on the bus to answer a Flutter navigation. */
open class Route
