/*
 * A single callback per event, keyed by session id, with a flag for changed data.
 */
package app.session

/**
 * Told about each session event, with whether the session's data changed.
 */
interface SessionListener {
    fun onSessionEvent(sessionId: String, isDataHashCodeChanged: Boolean)
}
