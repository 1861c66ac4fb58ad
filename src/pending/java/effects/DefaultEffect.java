/*
 * Empty final UI event type with no fields or behaviour of its own.
 */
package effects;

import events.UiEvent;

public final class DefaultEffect implements UiEvent {
}
