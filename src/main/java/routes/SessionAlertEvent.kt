package routes

/** Posted on the bus when the session is about to time out. */
class SessionAlertEvent
