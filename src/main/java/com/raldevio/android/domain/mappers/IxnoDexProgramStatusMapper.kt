/*
 * Converts a program status network response into the IxnoDex variant of LoyaltyProfile, copying
 * the discount percentage and eligibility end unchanged, with no validation or defaults.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import com.raldevio.android.api.network.models.IxnoDexProgramStatusResponse
import com.raldevio.android.domain.models.LoyaltyProfile

object IxnoDexProgramStatusMapper : Mapper<IxnoDexProgramStatusResponse, LoyaltyProfile> {
    override fun map(objectToMap: IxnoDexProgramStatusResponse): LoyaltyProfile {
        return LoyaltyProfile.IxnoDex(
            discountPercent = objectToMap.discountPercent,
            eligibleUntil = objectToMap.eligibleUntil
        )
    }
}
