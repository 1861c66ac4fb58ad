/*
 * Ignores every session event; all instances equal one another and share hash code 0.
 */
package app.session2

import app.session.SessionListener

internal class NoOpSessionListener : SessionListener {

    override fun onSessionEvent(sessionId: String, isDataHashCodeChanged: Boolean) {
        // no-op
    }

    override fun equals(other: Any?): Boolean = other != null && other is NoOpSessionListener

    override fun hashCode(): Int = 0
}
