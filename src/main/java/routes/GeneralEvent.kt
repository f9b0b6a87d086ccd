package routes

/**
 * Events for the Flutter "general/events" stream, sent by their name.
 */
enum class GeneralEvent {
    sessionAlert
}
