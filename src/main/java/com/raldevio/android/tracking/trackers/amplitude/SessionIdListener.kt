/*
 * Lets a component receive the session id through one setter, without depending on the tracker
 * that owns it.
 */
package com.raldevio.android.tracking.trackers.amplitude

/** Told the Amplitude session id each time it changes (AmplitudeSessionTracker passes it to the loggers). */
interface SessionIdListener {
    fun setSessionId(sessionId: Long)
}
