/*
 * Internal SDK settings with optional event-logging and fraud configuration sections.
 */
package app.settings2

data class InternalSettings(
    val eventsLogs: EventsLogs?,
    val fraud: Fraud?
)
