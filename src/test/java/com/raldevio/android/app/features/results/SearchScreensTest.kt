package com.raldevio.android.app.features.results

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.search.views.SearchFormTestTag
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.materialswitch.MaterialSwitch
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.checkout.CheckoutActivity
import com.raldevio.android.app.features.search.SearchFragment
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import localapi.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.below
import testing.nodes
import testing.resetProcess
import testing.startLocalApi
import testing.tap
import testing.texts
import testing.views
import testing.waitFor

/** The search tab (place picker, date, search) and the results screen it opens (list, departure details, checkout), drawn and tapped. */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    companion object {
        @JvmStatic @BeforeClass fun start() { startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    @After
    fun reset() = resetProcess()

    private fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)

    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun searchTabPicksPlacesAndADateThenOpensTheResults() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val search = host.childFragmentManager.primaryNavigationFragment as SearchFragment
        // The tab bar sits under the tab's content, covering none of it.
        assertTrue(below(host.requireView(), main.findViewById(R.id.bottom_navigation)!!))
        fun dialog(tag: String): Fragment? = search.childFragmentManager.findFragmentByTag(tag)
        fun pick(field: SearchFormTestTag, query: String, place: String) {
            tap(search.requireView()) { tag(it) == field.tag }
            waitFor { dialog("LocationSearchDialogFragment")?.view != null }
            val picker = dialog("LocationSearchDialogFragment")!!.requireView()
            picker.findViewById<EditText>(app.di4.ViewIds.formInput)!!.setText(query)
            var row: View? = null
            waitFor {
                row = views(picker.findViewById<RecyclerView>(app.di4.ViewIds.formList)!!).firstOrNull { v ->
                    v.hasOnClickListeners() && views(v).any { (it as? TextView)?.text?.contains(place) == true } }
                row != null
            }
            row!!.performClick()
            waitFor { dialog("LocationSearchDialogFragment") == null }
        }
        // An origin list offers a city's stops (here the CN Tower, Toronto); a destination list the city first.
        pick(SearchFormTestTag.OriginTextField, "toron", "Toronto")
        pick(SearchFormTestTag.DestinationTextField, "québ", "Québec")
        waitFor { texts(search.requireView()).let { t -> t.any { it.endsWith("Toronto") } && t.any { it.startsWith("Québec") } } }

        // A departure a week from today, tapped on the calendar (a later month's page when it falls there), then confirmed.
        tap(search.requireView()) { tag(it) == SearchFormTestTag.OutboundDateTextField.tag }
        waitFor { (dialog("DatePickerTag") as? MaterialDatePicker<*>)?.dialog?.isShowing == true }
        val calendar = (dialog("DatePickerTag") as MaterialDatePicker<*>).dialog!!
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(7)
        val millis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        fun cell() = views(calendar.window!!.decorView).filterIsInstance<GridView>().firstNotNullOfOrNull { g ->
            (0 until g.childCount).firstOrNull { g.adapter.getItem(g.firstVisiblePosition + it) == millis }?.let { g to it } }
        if (cell() == null) calendar.findViewById<View>(com.google.android.material.R.id.month_navigation_next)!!.performClick()
        waitFor { cell() != null }
        val (grid, i) = cell()!!
        grid.performItemClick(grid.getChildAt(i), grid.firstVisiblePosition + i, 0)
        calendar.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        waitFor { dialog("DatePickerTag") == null }

        tap(search.requireView()) { tag(it) == SearchFormTestTag.SearchButton.tag }
        var results: Intent? = null
        waitFor { results = started(); results != null }
        assertEquals(SearchResultsActivity::class.java.name, results!!.component?.className)
        val params = results!!.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(listOf("tor", "qbc", day, null), listOf((params.origin as SearchLocation.FullLocation).cityId,
            (params.destination as SearchLocation.FullLocation).cityId, params.departureDate.toLocalDate(), params.returnDate))
    }

    /** The results of Montréal - Toronto a week ahead (7:00 and 13:30 every day, on one fare), as the search tab opens them. */
    private fun results(): SearchResultsActivity {
        val zone = ZoneId.of("America/Toronto")
        val params = SearchParameters(SearchLocation.IdAndTypeLocation("mtl", "city"), SearchLocation.IdAndTypeLocation("tor", "city"),
            LocalDate.now(zone).plusDays(7).atStartOfDay(zone), null, listOf(Passenger(PassengerCategory.ADULT)))
        return Robolectric.buildActivity(SearchResultsActivity::class.java, SearchResultsActivity.createIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
    }

    @Test
    @Config(qualifiers = "h3000dp") // tall enough for every row of the list
    fun resultsListOpensADepartureWhoseSelectionStartsCheckout() {
        val screen = results()
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val list = screen.findViewById<View>(R.id.nav_host)!!
        fun cards() = nodes(list).filter { n -> SemanticsActions.OnClick in n.config && generateSequence(n) { it.parent }.any { tag(it) == "DepartureCard" } }
        waitFor { cards().size == 2 }
        cards()[0].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { nav.currentDestination?.id == R.id.tripDetailsDestination && "Laurentide Coach" in texts(list) }

        tap(list, screen.getString(R.string.class_fare_selection_button))
        var checkout: Intent? = null
        waitFor { checkout = started(); checkout != null }
        assertEquals(CheckoutActivity::class.java.name, checkout!!.component?.className)
        val booked = checkout!!.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(listOf("mtl", "tor", 1), listOf((booked.origin as SearchLocation.FullLocation).cityId, (booked.destination as SearchLocation.FullLocation).cityId, booked.passengers.size))
    }

    @Test
    fun resultsFiltersOpenWithTheirSwitches() {
        val screen = results()
        val fab = screen.findViewById<View>(R.id.extended_fab2)!!
        waitFor { fab.isShown }
        fab.performClick()
        var filters: View? = null
        waitFor { filters = (screen.supportFragmentManager.findFragmentById(R.id.fragment_container2) as? ResultsFiltersFragment)?.view; filters != null }
        waitFor { views(filters!!).filterIsInstance<MaterialSwitch>().count { it.isShown && it.width > 0 } == 4 }
    }

    @Test
    @Config(qualifiers = "h3000dp") // tall enough for every row of the list
    fun resultsCurrencyBoxPicksACurrencyFromTheList() {
        val screen = results()
        val box = screen.findViewById<View>(R.id.linear_layout)!!
        waitFor { box.isShown && box.isClickable }
        box.performClick()
        var list: RecyclerView? = null
        waitFor { list = (screen.supportFragmentManager.findFragmentByTag("CurrencyPickerDialogFragment") as? DialogFragment)?.dialog?.window?.decorView
            ?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull() }; list != null }
        var euro: View? = null
        waitFor { euro = list!!.children.firstOrNull { row -> views(row).any { (it as? TextView)?.text == "EUR" } }; euro != null }
        euro!!.performClick()
        waitFor { screen.findViewById<TextView>(R.id.text_view_secondary)!!.text == "€" }
    }
}
