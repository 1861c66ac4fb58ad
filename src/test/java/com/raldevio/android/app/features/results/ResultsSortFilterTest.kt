/*
 * Checks sorting and departure-time filtering of search results, with SearchResultsViewModel and
 * ResultsFilterViewModel taken from a ViewModelProvider on a created activity, so the DI graph
 * builds them against the local API. The results view model loads a search and publishes its
 * states through the first entry of its live data list, and each sort publishes a new state. The
 * filter view model counts and filters a departure list it is handed, and filterDepartures applies
 * its active filters to that list.
 */
package com.raldevio.android.app.features.results

import androidx.lifecycle.ViewModelProvider
import app.results.filter.filterDepartures
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity
import com.raldevio.android.app.features.results.ResultsFilterViewModel.FilterType
import com.raldevio.android.app.features.results.ResultsFilterViewModel.TimeInterval
import com.raldevio.android.app.features.results.SearchResultsViewModel.SearchResultsState
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import localapi.LocalApiServer
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SortOrder

/** Results of a search, as the DI graph builds their view models: sorted by the chosen order, filtered by departure time. */
@RunWith(RobolectricTestRunner::class)
class ResultsSortFilterTest {
    companion object {
        @BeforeClass @JvmStatic
        fun api() { startLocalApi() }

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() = resetProcess()

    @Test
    fun sortAndFilterDepartures() {
        // Both view models come from this one provider, so they share the activity as their owner.
        val models = ViewModelProvider(Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java).create().get())
        val results = models[SearchResultsViewModel::class.java]
        // Fridays have a morning and a night departure from Montréal to New York (9 h and 9 h 30).
        val zone = ZoneId.of("America/Toronto")
        // A week ahead, then the next Friday after that, at midnight in Toronto.
        val friday = LocalDate.now(zone).plusWeeks(1).with(TemporalAdjusters.next(DayOfWeek.FRIDAY)).atStartOfDay(zone)
        results.actualLoadResults(SearchParameters(SearchLocation.IdAndTypeLocation("mtl", "city"), SearchLocation.IdAndTypeLocation("nyc", "city"),
            friday, null, listOf(Passenger(PassengerCategory.ADULT))), true)
        // Each sort publishes a new state later, so this waits until the loaded state carries the
        // requested order.
        fun shown(order: SortOrder): SearchResultsState.Loaded {
            waitFor { (results.getLiveDataList()[0].value as? SearchResultsState.Loaded)?.currentSort?.option == order }
            return results.getLiveDataList()[0].value as SearchResultsState.Loaded
        }
        // Hours in Toronto time, whatever zone the dates carry.
        fun hours(state: SearchResultsState.Loaded) = state.departures.map { it.originSchedule.date!!.withZoneSameInstant(zone).hour }
        val loaded = shown(SortOrder.EARLIEST)
        // Earliest is the order of a fresh load: 7 and then 22.
        assertEquals(listOf(7, 22), hours(loaded))
        results.sortResults(SortOrder.LATEST)
        // A sort the user chose is flagged as chosen by the user.
        assertEquals(listOf(22, 7) to true, shown(SortOrder.LATEST).let { hours(it) to it.currentSort.isSelectedByUser })
        results.sortResults(SortOrder.FASTEST)
        // Fastest also puts the 7 o'clock departure first, so it is the shorter of the two.
        assertEquals(listOf(7, 22), hours(shown(SortOrder.FASTEST)))

        val filters = models[ResultsFilterViewModel::class.java]
        filters.updateFilterCounts(loaded.departures)
        // One departure in the first interval, none in the second and one in the third, in
        // TimeInterval's declared order.
        assertEquals(listOf(1, 0, 1), TimeInterval.entries.map { filters.viewState.value!![FilterType.DepartureTime(it)] })
        // Switching the early interval off and applying leaves only the 22 o'clock departure.
        filters.setFilterEnabled(FilterType.DepartureTime(TimeInterval.EARLY), false)
        filters.applyFilters()
        assertEquals(listOf(22), loaded.departures.filterDepartures(filters.activeFilters.value!!).map { it.originSchedule.date!!.withZoneSameInstant(zone).hour })
        filters.toggleHideUnavailable()
        filters.resetClassNameFilters()
        filters.applyFilters()
        // After these two calls and another apply, both departures pass again.
        assertEquals(2, loaded.departures.filterDepartures(filters.activeFilters.value!!).size)
    }
}
