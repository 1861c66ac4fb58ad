/*
 * A single-method contract: implementers receive each NavigationEvent and decide where the results
 * flow goes.
 */
package com.raldevio.android.app.features.results

import app.model2.NavigationEvent

/** Takes the navigation events that the departure and fare screens send back to the results flow. */
interface NavigationEventHandler {
    fun onNavigationEvent(action: NavigationEvent)
}
