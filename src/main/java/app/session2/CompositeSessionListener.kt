/*
 * Fans each session event out to every given listener in argument order; with no listeners it does
 * nothing.
 */
package app.session2

import app.session.SessionListener

internal class CompositeSessionListener(
    private vararg val listeners: SessionListener
) : SessionListener {

    override fun onSessionEvent(sessionId: String, isDataHashCodeChanged: Boolean) {
        listeners.forEach { listener ->
            listener.onSessionEvent(sessionId, isDataHashCodeChanged)
        }
    }
}
