/*
 * Maps a loyalty profile response into the domain LoyaltyProfile, always as the Go variant. The
 * balance becomes a Price and the redeem counts are copied from availableRedeems. Tier status,
 * activity and benefits are each handed to LoyaltyMapper, and map casts untyped input to
 * LoyaltyProfileResponse first.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import com.raldevio.android.api.network.models.LoyaltyProfileResponse
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.Price

object LoyaltyProfileMapper : Mapper<Any, Any> {
    fun toLoyaltyProfile(objectToMap: LoyaltyProfileResponse): LoyaltyProfile {
        // The current and next tier both go through toLoyaltyTierStatus, and yearly and next-tier
        // activity both go through toLoyaltyActivity, so each pair shares one conversion.
        return LoyaltyProfile.Go(
            availableBalance = Price(
                amount = objectToMap.availableBalance.amount,
                currency = objectToMap.availableBalance.currency
            ),
            tierStatus = LoyaltyMapper.toLoyaltyTierStatus(objectToMap.tierStatus),
            nextTierStatus = LoyaltyMapper.toLoyaltyTierStatus(objectToMap.nextTierStatus),
            redeemsAvailable = objectToMap.availableRedeems.counter,
            ticketsCountUntilRedeems = objectToMap.availableRedeems.ticketsCountRemaining,
            yearlyActivity = LoyaltyMapper.toLoyaltyActivity(objectToMap.yearlyActivity),
            nextTierStatusActivity = LoyaltyMapper.toLoyaltyActivity(objectToMap.nextTierStatusActivity),
            benefits = LoyaltyMapper.toLoyaltyBenefits(objectToMap.benefits)
        )
    }

    override fun map(objectToMap: Any): Any {
        return toLoyaltyProfile(objectToMap as LoyaltyProfileResponse)
    }
}
