/*
 * Maps domain loyalty level data to UI models: each level becomes a LoyaltyProgramLevelUIModel
 * whose requirements become labelled, coloured requirement entries. Labels come from plural string
 * resources through ResourceProvider, with the numbers formatted by StringFormatter, so the caller
 * must pass both in.
 */
package app.loyalty

import app.di4.CheckoutStrings
import app.format3.StringFormatter
import app.resources3.ResourceProvider
import app.snackbar.ThemeColor
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.LoyaltyProgramLevelRequirements

/**
 * isUnlocked is passed through unchanged, while isSelected compares this level with currentLevel;
 * for example, level 2 with currentLevel 2 is selected.
 */
fun LoyaltyProgramLevel.toLevelUIModel(
  isUnlocked: Boolean,
  currentLevel: Int,
  resourcesInterface: ResourceProvider,
  numberFormatter: StringFormatter
): LoyaltyProgramLevelUIModel = LoyaltyProgramLevelUIModel(
  level = level,
  name = name,
  cashbackRate = cashbackRate,
  requirements = requirements.toRequirementUIModels(resourcesInterface, numberFormatter),
  isSelected = this.level == currentLevel,
  isUnlocked = isUnlocked
)

fun LoyaltyProgramLevelRequirements.toRequirementUIModels(
  resourcesInterface: ResourceProvider,
  numberFormatter: StringFormatter
): List<LoyaltyProgramRequirementUIModel> {
  // Any unit other than KILOMETERS falls back to the miles string.
  val distanceResId = if (traveledDistanceUnit == DistanceUnit.KILOMETERS) {
    CheckoutStrings.distanceKilometers
  } else {
    CheckoutStrings.distanceMiles
  }

  // Entries keep a fixed order of tickets, distance, then countries. Each one is added only when
  // its value is above zero, so a level with no requirements maps to an empty list.
  return mutableListOf<LoyaltyProgramRequirementUIModel>().apply {
    if (traveledTickets > 0) {
      add(
        LoyaltyProgramRequirementUIModel(
          imageResId = ColorIds.ticketIcon,
          requirementValue = traveledTickets.toLong(),
          requirementLabel = resourcesInterface.getQuantityString(
            CheckoutStrings.traveledTickets,
            traveledTickets,
            numberFormatter.formatCount(traveledTickets)
          ),
          textColor = ThemeColor.SECONDARY,
          backgroundColor = ThemeColor.ON_SECONDARY
        )
      )
    }

    if (traveledDistance > 0) {
      // traveledDistance is already a Long, so it becomes requirementValue as it is, and its label
      // number comes from formatDuration rather than formatCount.
      add(
        LoyaltyProgramRequirementUIModel(
          imageResId = ColorIds.distanceIcon,
          requirementValue = traveledDistance,
          requirementLabel = resourcesInterface.getQuantityString(
            distanceResId,
            // the plural quantity is an Int, so the distance is clamped to Int.MAX_VALUE
            if (traveledDistance > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else traveledDistance.toInt(),
            numberFormatter.formatDuration(traveledDistance)
          ),
          textColor = ThemeColor.TERTIARY,
          backgroundColor = ThemeColor.TERTIARY_CONTAINER
        )
      )
    }

    if (visitedCountries > 0) {
      add(
        LoyaltyProgramRequirementUIModel(
          imageResId = ColorIds.countriesIcon,
          requirementValue = visitedCountries.toLong(),
          requirementLabel = resourcesInterface.getQuantityString(
            CheckoutStrings.visitedCountries,
            visitedCountries,
            numberFormatter.formatCount(visitedCountries)
          ),
          textColor = ThemeColor.PRIMARY,
          backgroundColor = ThemeColor.PRIMARY_CONTAINER
        )
      )
    }
  }
}
