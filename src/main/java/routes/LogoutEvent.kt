package routes

/** Posted on the bus when the session timer logs the user out. */
class LogoutEvent
