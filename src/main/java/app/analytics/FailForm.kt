/*
 * Trackable form-failure event carrying the flow area, the form name and the set of fields that
 * failed.
 */
package app.analytics

import app.analytics.steps.FlowArea
import app.analytics.steps.FormName
import app.tracking2.Trackable

data class FailForm(
    val siteSection: FlowArea,
    val formName: FormName,
    val errorFieldList: Set<String>,
    val errorCount: Int = errorFieldList.size,
    ) : Trackable
