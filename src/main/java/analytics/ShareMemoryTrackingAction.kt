package analytics

import app.tracking2.Trackable

/** Tracked when the trip memory image is ready to share. */
data object ShareMemoryTrackingAction : Trackable
