/*
 * Converts three loyalty network responses into domain models, each through a public entry point
 * that delegates to a private mapper. Values are copied from the response getters into the
 * constructors without defaults or validation, so a null response throws NullPointerException.
 */
package com.raldevio.android.domain.mappers;

import com.raldevio.android.api.network.models.LoyaltyActivityResponse;
import com.raldevio.android.api.network.models.LoyaltyBenefitsResponse;
import com.raldevio.android.api.network.models.LoyaltyTierStatusResponse;
import com.raldevio.android.domain.models.LoyaltyActivity;
import com.raldevio.android.domain.models.LoyaltyBenefits;
import com.raldevio.android.domain.models.LoyaltyTierStatus;

public abstract class LoyaltyMapper {
    public static final LoyaltyActivity toLoyaltyActivity(LoyaltyActivityResponse loyaltyActivityResponse) {
        return mapLoyaltyActivity(loyaltyActivityResponse);
    }

    public static final LoyaltyBenefits toLoyaltyBenefits(LoyaltyBenefitsResponse loyaltyBenefitsResponse) {
        return mapLoyaltyBenefits(loyaltyBenefitsResponse);
    }

    public static final LoyaltyTierStatus toLoyaltyTierStatus(LoyaltyTierStatusResponse loyaltyTierStatusResponse) {
        return mapLoyaltyTierStatus(loyaltyTierStatusResponse);
    }

    /**
     * Argument order must match the LoyaltyActivity constructor: tickets, countries, distance,
     * then the distance unit.
     */
    private static LoyaltyActivity mapLoyaltyActivity(LoyaltyActivityResponse loyaltyActivityResponse) {
        return new LoyaltyActivity(
                loyaltyActivityResponse.getTraveledTickets(),
                loyaltyActivityResponse.getVisitedCountries(),
                loyaltyActivityResponse.getTraveledDistance(),
                loyaltyActivityResponse.getTraveledDistanceUnit()
        );
    }

    /**
     * Only the cashback rate is carried over.
     */
    private static LoyaltyBenefits mapLoyaltyBenefits(LoyaltyBenefitsResponse loyaltyBenefitsResponse) {
        return new LoyaltyBenefits(loyaltyBenefitsResponse.getCashbackRate());
    }

    /**
     * Level is passed before status, in the LoyaltyTierStatus constructor order.
     */
    private static LoyaltyTierStatus mapLoyaltyTierStatus(LoyaltyTierStatusResponse loyaltyTierStatusResponse) {
        return new LoyaltyTierStatus(loyaltyTierStatusResponse.getLevel(), loyaltyTierStatusResponse.getStatus());
    }
}
