/*
 * Turns a Go loyalty profile into the progress model shown for the user's tier, or null when the
 * tier level is not recognised. buildProgressModel, which map simply calls, builds up to three
 * requirement bars for tickets, distance and countries. Each bar compares this year's activity
 * with the next tier's target. The bars are then wrapped with a cashback headline and an optional
 * top-tier note. Labels come from the ResourceProvider and numbers from the StringFormatter, and
 * nothing is kept between calls.
 */
package loyalty.ui

import app.di4.ResourceIds
import app.format3.StringFormatter
import app.format5.formatTrimmedDecimal
import app.loyalty.LoyaltyProgramRequirementUIModel
import app.loyalty.LoyaltyProgressUIModel
import app.loyalty.LoyaltyRequirementProgressUIModel
import app.loyalty.LoyaltyTier
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.snackbar.ThemeColor
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.LoyaltyProfile

class LoyaltyProgressMapper(
    private val resources: ResourceProvider,
    private val numberFormatter: StringFormatter
) : Mapper<LoyaltyProfile.Go, LoyaltyProgressUIModel?> {

    override fun map(objectToMap: LoyaltyProfile.Go): LoyaltyProgressUIModel? = buildProgressModel(objectToMap)

    fun buildProgressModel(objectToMap: LoyaltyProfile.Go): LoyaltyProgressUIModel? {
        // Levels that LoyaltyTier cannot map come back as UNKNOWN and produce no model at all, so
        // callers must handle a null result.
        val level = LoyaltyTier.Companion.fromLevel(objectToMap.tierStatus.level)
        if (level == LoyaltyTier.UNKNOWN) {
            return null
        }
        // Bars are appended in a fixed order: tickets, then distance, then countries. A bar is
        // added only when the next tier sets a positive target for it, so a profile whose targets
        // are all zero yields an empty list.
        val requirements = mutableListOf<LoyaltyRequirementProgressUIModel>()
        // The progress label reads current over target; for example, 3 tickets this year against a
        // target of 10 gives "3 / 10". The current value may exceed the target, and neither the
        // label nor currentProgress is capped.
        if (objectToMap.nextTierStatusActivity.traveledTickets > 0)
            requirements.add(
                LoyaltyRequirementProgressUIModel(
                    nextLevelRequirementUIModel = LoyaltyProgramRequirementUIModel(
                        imageResId = ColorIds.ticketIcon,
                        requirementValue = objectToMap.nextTierStatusActivity.traveledTickets.toLong(),
                        requirementLabel = resources.getString(ResourceIds.ticketsUnit),
                        backgroundColor = ThemeColor.SECONDARY,
                        textColor = ThemeColor.ON_SECONDARY
                    ),
                    currentProgress = objectToMap.yearlyActivity.traveledTickets.toLong(),
                    progressLabel = numberFormatter.formatCount(objectToMap.yearlyActivity.traveledTickets) +
                            " / " +
                            numberFormatter.formatCount(objectToMap.nextTierStatusActivity.traveledTickets),
                    progressColor = ThemeColor.SECONDARY,
                    trackColor = ThemeColor.SECONDARY_CONTAINER
                )
            )
        // Distance values are already Long, so they go in without toLong. The unit label is miles
        // only when this year's activity is in MILES; any other unit gets the kilometres label.
        if (objectToMap.nextTierStatusActivity.traveledDistance > 0)
            requirements.add(
                LoyaltyRequirementProgressUIModel(
                    nextLevelRequirementUIModel = LoyaltyProgramRequirementUIModel(
                        imageResId = ColorIds.distanceIcon,
                        requirementValue = objectToMap.nextTierStatusActivity.traveledDistance,
                        requirementLabel = if (objectToMap.yearlyActivity.traveledDistanceUnit == DistanceUnit.MILES) resources.getString(
                            ResourceIds.milesUnit
                        ) else resources.getString(
                            ResourceIds.kilometersUnit
                        ),
                        backgroundColor = ThemeColor.TERTIARY,
                        textColor = ThemeColor.TERTIARY_CONTAINER
                    ),
                    currentProgress = objectToMap.yearlyActivity.traveledDistance,
                    progressLabel = numberFormatter.formatDuration(objectToMap.yearlyActivity.traveledDistance) +
                            " / " +
                            numberFormatter.formatDuration(objectToMap.nextTierStatusActivity.traveledDistance),
                    progressColor = ThemeColor.TERTIARY,
                    trackColor = ThemeColor.TERTIARY_CONTAINER
                )
            )
        // Countries use the primary palette, with SURFACE_VARIANT as the track colour instead of a
        // container colour.
        if (objectToMap.nextTierStatusActivity.visitedCountries > 0)
            requirements.add(
                LoyaltyRequirementProgressUIModel(
                    nextLevelRequirementUIModel = LoyaltyProgramRequirementUIModel(
                        imageResId = ColorIds.countriesIcon,
                        requirementValue = objectToMap.nextTierStatusActivity.visitedCountries.toLong(),
                        requirementLabel = resources.getString(ResourceIds.countriesUnit),
                        backgroundColor = ThemeColor.PRIMARY,
                        textColor = ThemeColor.PRIMARY_CONTAINER
                    ),
                    currentProgress = objectToMap.yearlyActivity.visitedCountries.toLong(),
                    progressLabel = numberFormatter.formatCount(objectToMap.yearlyActivity.visitedCountries) +
                            " / " +
                            numberFormatter.formatCount(objectToMap.nextTierStatusActivity.visitedCountries),
                    progressColor = ThemeColor.PRIMARY,
                    trackColor = ThemeColor.SURFACE_VARIANT
                )
            )

        // The headline nests one formatted string in another. The cashback rate is first rendered
        // to one decimal place through formatTrimmedDecimal into the rate label, and that label is
        // passed with the tier status name into the tier title. extraDescription is set only when
        // the current and next tier levels are equal, which the code treats as the highest tier;
        // otherwise it stays null.
        val progressUIModel = LoyaltyProgressUIModel(
            cashbackDescription = resources.getFormattedString(
                ResourceIds.tierStatusTitle,
                objectToMap.tierStatus.status,
                resources.getFormattedString(
                    ResourceIds.cashbackRateLabel,
                    objectToMap.benefits.cashbackRate.formatTrimmedDecimal(1)
                )
            ),
            requirementsProgress = requirements,
            currentLoyaltyStatus = level,
            extraDescription = if (objectToMap.tierStatus.level == objectToMap.nextTierStatus.level) resources.getString(ResourceIds.highestTierReached) else null,
        )
        return progressUIModel
    }

}
