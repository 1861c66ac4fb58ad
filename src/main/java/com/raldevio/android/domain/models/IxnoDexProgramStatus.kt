/*
 * Holds a program eligibility result; the top-level discount and end date may be null, but the
 * program details are always present.
 */
package com.raldevio.android.domain.models

data class IxnoDexProgramStatus(
    val eligible: Boolean,
    val discountPercent: Float?,
    val eligibleUntil: String?,
    val programDetails: IxnoDexProgramDetails
) {
    data class IxnoDexProgramDetails(val discountPercent: Float, val eligibilityInDays: Int)
}
