/*
 * Builds up to four recent trip suggestions from the user's purchases, each with an origin, a
 * destination and a passenger list. The purchase stream is filtered so that it re-emits only when
 * the newest completed purchase changes, then combined with the saved-passenger stream. For each
 * combination, purchases are walked newest first and each leg not already covered becomes a
 * suggestion, with its passengers matched against saved passengers to pick up their ids and
 * current ages.
 */
package app.purchases

import categories.AgeCategories
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.RecentlyBookedSuggestion
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.TripLeg
import ai.prompt.AssistantSettings
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import app.search.PurchaseManager
import app.time.DateTimeService
import app.time.yearsBetween
import usecase.ObservableUseCase

class RecentlyBookedSuggestionsUseCase(
    private val userPurchasesRepository: PurchaseManager,
    private val observeCachedSavedPassengersUseCase: GetEnrichedSavedPassengersStreamUseCase,
    private val dateTimeService: DateTimeService,
    private val appFeatures: AssistantSettings
) : ObservableUseCase<Nothing?, List<RecentlyBookedSuggestion>>() {

    override fun execute(parameters: Nothing?): Flowable<List<RecentlyBookedSuggestion>> {
        // Errors turn into an empty list, so suggestions still appear, without saved-passenger
        // data, when that stream fails.
        val recentlySavedPassengers = observeCachedSavedPassengersUseCase.execute(GetEnrichedSavedPassengersStreamUseCase.Parameters(false))
            .onErrorReturn(EmptyListOnError)

        val recentlyPurchased = userPurchasesRepository.purchases
            .distinctUntilChanged { oldValue, newValue ->
                /*
                 * Only trigger when a new completed purchase is added to the list
                 */
                val latestOld = oldValue.completedPurchasesSorted().firstOrNull()
                val latestNew = newValue.completedPurchasesSorted().firstOrNull()
                // Purchases are compared with equals; when neither list has a completed purchase,
                // both sides are null and the emission is suppressed.
                latestOld == latestNew
            }

        // combineLatest waits until both streams have emitted once, then rebuilds the whole list
        // on every emission of either.
        return Flowable.combineLatest(recentlyPurchased, recentlySavedPassengers) { recentlyPurchased, recentlySavedPassengers ->
            val result = mutableListOf<RecentlyBookedSuggestion>()

            // newest purchases first, stop adding once 4 suggestions are collected
            val recentlyPurchasedSorted = recentlyPurchased.sortedWith(PurchaseIdComparator())

            for (purchase in recentlyPurchasedSorted) {
                // The count is checked before each purchase, not before each leg, so the remaining
                // purchases are skipped once four suggestions exist.
                if (result.size >= 4) {
                    continue
                }
                // The purchase's passenger count is part of every match, so the same route with a
                // different group size gives a separate suggestion.
                val passengerCount = purchase.passengerCount
                val legs = purchase.trips.flatMap { it.trip.legs }

                for (leg in legs) {
                    // already a match
                    if (result.any { matchesSuggestion(it, leg, passengerCount) }) {
                        continue
                    }

                    // no match, add to list
                    result.add(RecentlyBookedSuggestion(
                            leg.originLocation,
                            leg.destinationLocation,
                            mergePassengers(purchase.passengers, recentlySavedPassengers)))
                }
            }

            return@combineLatest result
        }
    }

    /**
     * Merging the passengers: with saved passenger,
     * strategy is to keep the one from the purchase and only update the id and age
     * to match with my contacts/saved passengers
     */
    private fun mergePassengers(
        passengers: List<Passenger>,
        savedPassengers: List<SavedPassenger>
    ): List<Passenger> {
        // Matched saved passengers are removed from this copy, so two purchase passengers with the
        // same name and category cannot both take the same saved passenger.
        val unusedPassengers = savedPassengers.toMutableList()
        return passengers.map { legPassenger ->
            val savedPassenger = unusedPassengers.find {
                // A saved passenger matches on exact first and last name plus either the category
                // derived from their birthdate or, for the primary passenger, an ADULT category on
                // the purchase.
                legPassenger.firstName == it.firstName &&
                    legPassenger.lastName == it.lastName
                    && (legPassenger.category == categoryForBirthdate(it.birthdate)
                    || (it.isPrimaryPassenger && legPassenger.category == PassengerCategory.ADULT))
            }

            return@map if (savedPassenger != null) {
                unusedPassengers.remove(savedPassenger)
                // The age comes from the saved birthdate when there is one, otherwise from the
                // purchase passenger's age.
                legPassenger.copy(id = savedPassenger.id,
                    age = savedPassenger.birthdate?.let { computeAge(it) } ?: legPassenger.age!!)
            } else {
                // no saved passenger matched: clear the name fields
                legPassenger.copy(firstName = null, lastName = null)
            }
        }
    }

    /**
     * For example, a suggestion from station A to station B in one city matches only legs with
     * those exact location ids, while one between two cities matches any leg between those cities;
     * null city ids compare equal, so legs with no city on either end match each other.
     */
    private fun matchesSuggestion(suggestion: RecentlyBookedSuggestion, leg: TripLeg, passengerCount: Int): Boolean {
        /*
            Find a matching suggestion for the leg:
            compare location ids when origin and destination share a city,
            otherwise compare city ids
         */
        if (suggestion.origin.city != null && suggestion.origin.city?.id == suggestion.destination.city?.id) {
            /*
                origin matching destination:
                prefer comparing the ids of all fields
                they need to match in case there are multiple stops on the
                same city!
             */
            return suggestion.origin.id == leg.originLocation.id &&
                    suggestion.destination.id == leg.destinationLocation.id &&
                    passengerCount == suggestion.passengers.size

        } else {
            // different or missing city id
            // compare cities
            if (leg.originLocation.city?.id == suggestion.origin.city?.id &&
                leg.destinationLocation.city?.id == suggestion.destination.city?.id &&
                passengerCount == suggestion.passengers.size) {
                    return true
            }
            return false
        }
    }

    private fun List<Purchase>.completedPurchasesSorted(): List<Purchase> {
        // Purchases without completedAt are dropped here, which also keeps the comparator below
        // from seeing a null.
        val completedPurchases = this.filter { it.completedAt != null }
        // Sorted newest completion first, so firstOrNull yields the latest completed purchase.
        return completedPurchases.sortedWith(CompletedAtComparator())
    }

    private fun computeAge(birthdate: LocalDate): Int =
        birthdate.yearsBetween(dateTimeService.now())

    /**
     * When isDarkMode is set, the category follows from the birthdate's age and is null without a
     * birthdate, so such a saved passenger can match only as primary adult; otherwise every saved
     * passenger counts as ADULT.
     */
    private fun categoryForBirthdate(birthdate: LocalDate?): PassengerCategory? {
        return when {
            appFeatures.isDarkMode -> birthdate?.let { AgeCategories.categoryForAge(computeAge(it)) }
            else -> PassengerCategory.ADULT
        }
    }

    private object EmptyListOnError : Function<Throwable, List<SavedPassenger>> {
        override fun apply(data: Throwable): List<SavedPassenger> = emptyList()
    }

    private class PurchaseIdComparator : Comparator<Purchase> {
        override fun compare(o1: Purchase, o2: Purchase): Int {
            // Arguments are swapped to sort by id in descending order.
            return compareValues(o2.id, o1.id)
        }
    }

    private class CompletedAtComparator : Comparator<Purchase> {
        override fun compare(o1: Purchase, o2: Purchase): Int {
            // Swapped arguments give descending completedAt, newest first.
            return compareValues(o2.completedAt!!, o1.completedAt!!)
        }
    }
}
