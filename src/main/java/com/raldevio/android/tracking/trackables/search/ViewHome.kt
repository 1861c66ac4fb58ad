/*
 * Trackable with no payload, recorded by Braze under its annotated event name.
 */
package com.raldevio.android.tracking.trackables.search

import app.tracking2.Trackable
import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent

@BrazeEvent(name = "home_viewed")
internal data object ViewHome : Trackable
