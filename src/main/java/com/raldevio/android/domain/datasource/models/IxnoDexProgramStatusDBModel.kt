/*
 * Records eligibility, an optional discount and end date, and the program's details.
 */
package com.raldevio.android.domain.datasource.models

internal data class IxnoDexProgramStatusDBModel (
        val eligible: Boolean,
        val discountPercent: Float?,
        val eligibleUntil: String?,
        val programDetails: IxnoDexProgramDetailsDBModel)
