/*
 * Trackable failed-request event carrying the flow area and the error as text.
 */
package app.analytics

import app.analytics.steps.FlowArea
import app.tracking2.Trackable

data class FailRequest(
    val siteSection: FlowArea,
    val errorThrow: String,
    ) : Trackable
