/*
 * Callback contract in which an implementer receives an Event together with an untyped
 * accompanying object.
 */
package app.event;

import events.Event;

public interface EventListener {
    void onEvent(Event event, Object obj);
}
