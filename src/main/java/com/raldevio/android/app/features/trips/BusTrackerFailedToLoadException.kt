/*
 * Error whose message carries the tracker URL when the bus tracker fails to load.
 */
package com.raldevio.android.app.features.trips

internal class BusTrackerFailedToLoadException(trackerUrl: String) : Throwable("BusTracker failed to load: $trackerUrl")
