/*
 * Drives the location search view model, as the app's dependency graph builds it, against a local
 * API server. The tests call startSearch, then onQueryChanged, then poll the view-state LiveData
 * until the expected sections appear. Picking a place stores it as a recent search, and an empty
 * query then shows those recents. When an origin is given, the destination picker offers popular
 * destinations. A stopped server must produce an error event while the view still shows a section
 * list.
 */
package com.raldevio.android.app.features.search

import androidx.lifecycle.ViewModelProvider
import app.booking.ui.SuggestionsSource
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity
import com.raldevio.android.app.features.search.LocationSearchViewModel.SearchResults
import com.raldevio.android.domain.models.search.Suggestion
import localapi.LocalApiServer
import testing.resetProcess
import testing.startLocalApi
import testing.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import search.ui.SearchLocationType2

/** The place picker, as the DI graph builds its view model: typed search, picked places kept as recent, an origin's destinations, errors. */
@RunWith(RobolectricTestRunner::class)
class PlacePickerTest {
    /**
     * One server serves every test in the class; the second test stops it and restarts it before
     * it ends.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun api() { startLocalApi() }

        @AfterClass @JvmStatic
        fun stop() = LocalApiServer.stop()
    }

    /**
     * Resets process-wide state after each test, so recents and sessions don't leak into the next
     * one.
     */
    @After
    fun reset() = resetProcess()

    /**
     * JUnit makes a new instance for each test, so each test builds its own activity and view
     * model on first use.
     */
    private val vm by lazy {
        ViewModelProvider(Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java).create().get())[LocationSearchViewModel::class.java]
    }

    /**
     * Polls until the state is Results and its sections, as source-to-suggestions pairs, satisfy
     * expect. It then returns them by reading the state again.
     */
    private fun sections(expect: (List<Pair<SuggestionsSource, List<Suggestion>>>) -> Boolean): List<Pair<SuggestionsSource, List<Suggestion>>> {
        val shown = { (vm.viewStateLiveData.value as? SearchResults.Results)?.suggestionsSections
            ?.map { s -> s.suggestionsSource to s.suggestions.map { it as Suggestion } }?.takeIf(expect) }
        waitFor { shown() != null }
        return shown()!!
    }

    @Test
    fun typedPlacesThenRecentAndOriginDestinations() {
        vm.startSearch(null, SearchLocationType2.ORIGIN)
        waitFor { vm.viewStateLiveData.value != null }
        // Before any query, an origin search with no preset place shows the empty state.
        assertEquals(SearchResults.EmptyList, vm.viewStateLiveData.value)
        vm.onQueryChanged("montr")
        // Waits for the query section in particular, because earlier states may not contain it
        // yet.
        val found = sections { it.any { s -> s.first == SuggestionsSource.QUERY_SEARCH } }
        assertEquals(listOf(SuggestionsSource.QUERY_SEARCH), found.map { it.first })
        val montreal = found[0].second[0]
        assertEquals("Montréal, QC, Canada", montreal.fullName)
        vm.selectLocation(montreal.toSearchLocation())
        vm.onQueryChanged("")
        // After a pick, an empty query shows a single recent-searches section holding just that
        // place.
        assertEquals(listOf(SuggestionsSource.RECENT_SEARCHES to listOf(montreal.id)),
            sections { it.none { s -> s.first == SuggestionsSource.QUERY_SEARCH } }.map { (source, list) -> source to list.map { it.id } })
        vm.clearRecentLocations()
        // Clearing the recents brings the empty query back to the empty state.
        waitFor { vm.viewStateLiveData.value == SearchResults.EmptyList }

        // Passing the chosen origin's id makes the destination picker list places reachable from
        // it.
        vm.startSearch(montreal.id, SearchLocationType2.DESTINATION)
        vm.onQueryChanged("")
        val popular = sections { it.firstOrNull()?.first == SuggestionsSource.POPULAR_DESTINATIONS }
        assertEquals(listOf(SuggestionsSource.POPULAR_DESTINATIONS), popular.map { it.first })
        // The popular destinations must not include the origin itself.
        assertTrue(popular[0].second.isNotEmpty() && popular[0].second.none { it.id == montreal.id })
    }

    @Test
    fun unreachableServerShowsAnErrorAndKeepsTheFirstSection() {
        vm.startSearch(null, SearchLocationType2.ORIGIN)
        vm.onQueryChanged("toron")
        // Keeps the Toronto query's first section so it can be compared after the failure.
        val toronto = sections { it.isNotEmpty() }[0].second
        LocalApiServer.stop()
        try {
            // With the server down, this query's request fails.
            vm.onQueryChanged("otta")
            waitFor { vm.eventLiveData.value is LocationSearchViewModel.ViewEvent.ShowError }
            assertTrue((vm.eventLiveData.value as LocationSearchViewModel.ViewEvent.ShowError).errorMessage.isNotEmpty())
            // After the error, the view settles on one section, tagged as recent searches, that
            // holds the same suggestions the earlier query returned.
            assertEquals(listOf(SuggestionsSource.RECENT_SEARCHES to toronto), sections { it[0].first == SuggestionsSource.RECENT_SEARCHES })
        } finally {
            // Restarts the server so the tests that run after this one still have it.
            api()
        }
    }
}
