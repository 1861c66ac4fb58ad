/*
 * Chooses the one-line subtitle shown under the user's loyalty tier. map checks in turn for an
 * untouched first-level profile, for a balance that cannot yet be redeemed, and for the top tier.
 * Only after those checks does it work out which requirement the user is nearest to finishing.
 * calculateGap returns that requirement and the amount still missing as a ProgressGap.
 * buildSubtitle turns it into a plural string and adds the next tier's cashback rate when the
 * CartInfoSource lists an entry for that level.
 */
package loyalty.ui

import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.format3.StringFormatter
import app.format5.formatTrimmedDecimal
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.search.CartInfoSource
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.LoyaltyActivity
import com.raldevio.android.domain.models.LoyaltyProfile
import kotlin.math.max

class LoyaltyTierSubtitleMapper(
    private val loyaltyProgramRepository: CartInfoSource,
    private val resources: ResourceProvider,
    private val numberFormatter: StringFormatter
) : Mapper<LoyaltyProfile.Go, String> {

    override fun map(objectToMap: LoyaltyProfile.Go): String {
        // Order matters: the no-activity message wins over the redeem message, which in turn wins
        // over the top-tier check.
        if (objectToMap.tierStatus.level == 1 && objectToMap.redeemsAvailable == 0 && objectToMap.yearlyActivity.hasNoActivity()) {
            return resources.getString(ResourceIds.noActivitySubtitle)
        }
        // The same tickets count is passed both as the plural quantity and as the format argument.
        if (objectToMap.redeemsAvailable == 0 && objectToMap.availableBalance.amount > 0) {
            return resources.getQuantityString(CheckoutStrings.ticketsUntilRedeem,
                objectToMap.ticketsCountUntilRedeems,
                objectToMap.ticketsCountUntilRedeems)
        }
        // At the top tier the subtitle is an empty string rather than a progress hint.
        if (objectToMap.tierStatus.level == objectToMap.nextTierStatus.level) {
            return ""
        }

        // Takes the cashbackRate of the first item whose level equals the next tier level. With no
        // match the rate is null, and buildSubtitle then uses the without-cashback strings.
        val nextLevelCashback =
            loyaltyProgramRepository.getCartItems().firstOrNull { it.level == objectToMap.nextTierStatus.level }?.cashbackRate

        return when (val gap = calculateGap(objectToMap)) {
            is ProgressGap.Tickets -> buildSubtitle(objectToMap, ProgressUnit.TICKETS, gap.value.toLong(), nextLevelCashback)
            is ProgressGap.Kilometers -> buildSubtitle(objectToMap, ProgressUnit.KILOMETERS, gap.value, nextLevelCashback)
            is ProgressGap.Miles -> buildSubtitle(objectToMap, ProgressUnit.MILES, gap.value, nextLevelCashback)
            is ProgressGap.Countries -> buildSubtitle(objectToMap, ProgressUnit.COUNTRIES, gap.value.toLong(), nextLevelCashback)
        }
    }

    /**
     * Carries the missing amount together with its unit, so map can pick the matching ProgressUnit
     * in an exhaustive when.
     */
    private sealed interface ProgressGap {
        data class Tickets(val value: Int) : ProgressGap
        data class Kilometers(val value: Long) : ProgressGap
        data class Miles(val value: Long) : ProgressGap
        data class Countries(val value: Int) : ProgressGap
    }

    /**
     * Each unit holds two plural string ids: one that takes a cashback argument and one that does
     * not.
     */
    private enum class ProgressUnit(val withCashback: Int, val withoutCashback: Int) {
        TICKETS(
            withCashback = CheckoutStrings.ticketsWithCashback,
            withoutCashback = CheckoutStrings.ticketsWithoutCashback
        ),
        KILOMETERS(
            withCashback = CheckoutStrings.kilometersWithCashback,
            withoutCashback = CheckoutStrings.kilometersWithoutCashback
        ),
        MILES(
            withCashback = CheckoutStrings.milesWithCashback,
            withoutCashback = CheckoutStrings.milesWithoutCashback
        ),
        COUNTRIES(
            withCashback = CheckoutStrings.countriesWithCashback,
            withoutCashback = CheckoutStrings.countriesWithoutCashback
        )
    }

    // Picks the requirement closest to completion and returns how much of it is still missing.
    private fun calculateGap(profile: LoyaltyProfile.Go): ProgressGap {
        // Each ratio is progress toward the next tier's target. A zero target means that
        // requirement is not needed, so its ratio ranks lowest in the max.
        val ticketsProgress = if (profile.nextTierStatusActivity.traveledTickets == 0) Float.NEGATIVE_INFINITY else profile.yearlyActivity.traveledTickets * 1.0f / profile.nextTierStatusActivity.traveledTickets
        val distanceProgress = if (profile.nextTierStatusActivity.traveledDistance == 0L) Float.NEGATIVE_INFINITY else profile.yearlyActivity.traveledDistance * 1.0f / profile.nextTierStatusActivity.traveledDistance
        val countriesProgress = if (profile.nextTierStatusActivity.visitedCountries == 0) Float.NEGATIVE_INFINITY else profile.yearlyActivity.visitedCountries * 1.0f / profile.nextTierStatusActivity.visitedCountries

        // Worked example: tickets 3 of 10 gives 0.3, distance 400 of 500 gives 0.8, and countries
        // 1 of 5 gives 0.2, so distance wins with a gap of 100. On a tie the when checks tickets
        // first, then distance. If every target is zero, all three ratios are negative infinity
        // and the tickets branch is taken.
        val maxProgress = max(ticketsProgress, max(distanceProgress, countriesProgress))
        return when (maxProgress) {
            // Each gap is target minus current, so it is negative when this year's activity
            // already exceeds the target.
            ticketsProgress -> ProgressGap.Tickets(profile.nextTierStatusActivity.traveledTickets - profile.yearlyActivity.traveledTickets)
            distanceProgress -> {
                // Only KILOMETERS yields a Kilometers gap; any other unit is reported as Miles.
                if (profile.yearlyActivity.traveledDistanceUnit == DistanceUnit.KILOMETERS) {
                    ProgressGap.Kilometers(profile.nextTierStatusActivity.traveledDistance - profile.yearlyActivity.traveledDistance)
                } else {
                    ProgressGap.Miles(profile.nextTierStatusActivity.traveledDistance - profile.yearlyActivity.traveledDistance)
                }
            }

            else -> ProgressGap.Countries(profile.nextTierStatusActivity.visitedCountries - profile.yearlyActivity.visitedCountries)
        }
    }

    private fun buildSubtitle(
        profile: LoyaltyProfile.Go,
        unit: ProgressUnit,
        value: Long,
        cashbackRate: Double?
    ): String {
        // The plural quantity must be an Int, so values above Int.MAX_VALUE are capped; for
        // example, 3,000,000,000 becomes 2,147,483,647. The displayed number is still formatted
        // from the uncapped value, and negative values pass through unchanged.
        val clampedValue = value.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        return if (cashbackRate != null) {
            resources.getQuantityString(
                unit.withCashback,
                clampedValue,
                numberFormatter.formatDuration(value),
                profile.nextTierStatus.status,
                resources.getFormattedString(ResourceIds.cashbackRateLabel, cashbackRate.formatTrimmedDecimal(1)))
        } else {
            resources.getQuantityString(
                unit.withoutCashback,
                clampedValue,
                numberFormatter.formatDuration(value),
                profile.nextTierStatus.status)
        }
    }

    /**
     * Adds the three counters as a Long because traveledDistance is a Long. The result is zero
     * when all three counters are zero.
     */
    private fun LoyaltyActivity.hasNoActivity() =
        (traveledTickets + traveledDistance + visitedCountries) == 0L
}
