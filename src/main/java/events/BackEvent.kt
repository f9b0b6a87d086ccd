package events

import routes.EmptyRoute

/** Posted when the user leaves the camera screen by back or home: a route without a value. */
class BackEvent : EmptyRoute()
