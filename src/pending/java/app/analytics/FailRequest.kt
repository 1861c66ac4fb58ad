package app.analytics

import tracking.FlowArea
import app.tracking2.Trackable

/**
 * errorThrow holds free text describing the failure.
 */
data class FailRequest(
    val siteSection: FlowArea,
    val errorThrow: String,
    ) : Trackable
