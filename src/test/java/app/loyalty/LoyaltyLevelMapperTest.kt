/*
 * Checks how a loyalty level and its requirements become the levels screen's UI model. The string
 * and number lookups are answered by two lambdas whose outputs spell out exactly what the mapper
 * passed to them.
 */
package app.loyalty

import app.di4.CheckoutStrings
import app.format3.StringFormatter
import app.resources3.ResourceProvider
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.LoyaltyProgramLevelRequirements
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Loyalty levels screen: a level lists only the requirements it has (tickets, distance in its unit, countries); the current one is selected. */
class LoyaltyLevelMapperTest {
    /**
     * For getQuantityString this returns the resource id, the quantity and the first format
     * argument joined by colons, so one label shows all three inputs. Every other call returns
     * null.
     */
    private val res = fake<ResourceProvider> { name, a -> if (name == "getQuantityString") "${a[0]}:${a[1]}:${(a[2] as Array<*>)[0]}" else null }
    private val numbers = object : StringFormatter { override fun formatCount(count: Int) = "#$count"; override fun formatDuration(nanos: Long) = "~$nanos" }

    @Test
    fun onlyPositiveRequirementsInOrder() {
        val level = LoyaltyProgramLevel(2, "Silver", 0.05, LoyaltyProgramLevelRequirements(4, 0, 5_000_000_000L, DistanceUnit.KILOMETERS))
        val ui = level.toLevelUIModel(isUnlocked = true, currentLevel = 2, resourcesInterface = res, numberFormatter = numbers)
        assertEquals(true, ui.isSelected)
        // A requirement with a value of zero is left out, so the zero countries count disappears
        // while tickets stay ahead of distance.
        assertEquals(listOf(4L, 5_000_000_000L), ui.requirements.map { it.requirementValue })
        // A distance of 5,000,000,000 does not fit an Int, so it is passed as the quantity
        // Int.MAX_VALUE, while its text keeps the full Long from the formatter's Long method.
        assertEquals(listOf("${CheckoutStrings.traveledTickets}:4:#4", "${CheckoutStrings.distanceKilometers}:${Int.MAX_VALUE}:~5000000000"),
            ui.requirements.map { it.requirementLabel })
        val miles = LoyaltyProgramLevelRequirements(0, 3, 10, DistanceUnit.MILES).toRequirementUIModels(res, numbers)
        // With no tickets, the miles label still comes before the countries label.
        assertEquals(listOf("${CheckoutStrings.distanceMiles}:10:~10", "${CheckoutStrings.visitedCountries}:3:#3"), miles.map { it.requirementLabel })
        assertEquals(false, level.toLevelUIModel(false, 1, res, numbers).isSelected)
    }
}
