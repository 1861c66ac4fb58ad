/*
 * Holds a program's discount percentage and its eligibility window in days.
 */
package com.raldevio.android.domain.datasource.models

internal data class IxnoDexProgramDetailsDBModel (
    val discountPercent: Float,
    val eligibilityInDays: Int)
