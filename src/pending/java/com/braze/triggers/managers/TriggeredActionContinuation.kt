/*
 * Hands a triggered action's id and action list, with the triggering event and its timestamp, to
 * the dispatcher from a suspending context.
 */
package com.braze.triggers.managers

import com.braze.triggers.actions.TriggerActionDispatcher
import com.braze.triggers.events.TriggerEvent

suspend fun triggeredActionContinuation(
    dispatcher: TriggerActionDispatcher,
    triggeredAction: TriggeredAction,
    event: TriggerEvent,
    timestamp: Long,
) {
    dispatcher.dispatch(triggeredAction.id, triggeredAction.actions, event, timestamp)
}
