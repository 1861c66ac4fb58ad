/*
 * Queue entry pairing a trackable name with that event's property map.
 */
package com.raldevio.android.tracking.trackers.amplitude.datasource.models

data class CascadingProperty(
    val key: String,
    val properties: Map<String, Any?>
)
