/*
 * Copies loyalty program response fields into domain models without changing any value.
 * toProgramStatus builds the status together with its nested program details. toLevel builds a
 * level from the tier status, the cashback rate and the required activity.
 */
package repository

import com.raldevio.android.api.network.models.IxnoDexProgramStatusResponse
import com.raldevio.android.api.network.models.LoyaltyProgramResponse
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.LoyaltyProgramLevelRequirements

/** Turns the loyalty program responses into the domain's program status and levels. */
object DeeplinkMapper {
    /**
     * Arguments are passed by position, so their order must follow the domain constructor's
     * parameter order.
     */
    fun toProgramStatus(response: IxnoDexProgramStatusResponse) = IxnoDexProgramStatus(
        response.eligible,
        response.discountPercent,
        response.eligibleUntil,
        IxnoDexProgramStatus.IxnoDexProgramDetails(response.programDetails.discountPercent, response.programDetails.eligibilityInDays)
    )

    fun toLevel(response: LoyaltyProgramResponse) = LoyaltyProgramLevel(
        response.tierStatus.level,
        response.tierStatus.status,
        response.benefits.cashbackRate,
        response.requiredActivity.let {
            // The distance and its unit are copied together, so the value keeps the unit it
            // arrived in.
            LoyaltyProgramLevelRequirements(it.traveledTickets, it.visitedCountries, it.traveledDistance, it.traveledDistanceUnit)
        }
    )
}
