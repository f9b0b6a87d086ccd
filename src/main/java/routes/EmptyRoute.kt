package routes

import app.routes.Route

/** A route event that carries no value. */
open class EmptyRoute : Route()
