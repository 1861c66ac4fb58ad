/*
 * Interface that adds no members to BaseEventListener and only gives it a distinct type.
 */
package app.event;

import listeners.BaseEventListener;

public interface SubscribableEventListener extends BaseEventListener {
}
