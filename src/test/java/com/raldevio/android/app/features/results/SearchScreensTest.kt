/*
 * Drives the search tab and the results, details and checkout screens through real activities and
 * fragments under Robolectric, against the local API that starts once per class. Every activity
 * built is recorded in started, and reset destroys them newest first, unpauses the choreographer
 * and resets the process, so each test begins clean. Helpers find Compose semantics nodes and
 * Android views and wait on them with waitFor, or with frames while the choreographer is paused.
 * started() reads the next activity the application was asked to start, which is how a test sees
 * navigation to the results or the checkout without following it.
 */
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
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.node.RootForTest
import android.view.MotionEvent
import android.os.SystemClock
import androidx.compose.ui.text.TextLayoutResult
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
import org.robolectric.annotation.GraphicsMode
import testing.below
import testing.click
import android.graphics.PixelFormat
import android.graphics.Rect
import java.util.TimeZone
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import android.text.format.DateFormat
import androidx.compose.ui.semantics.Role
import java.time.format.DateTimeFormatter
import java.util.Locale
import pricing.PriceFormatter
import testing.Api
import testing.frames
import testing.Screen
import app.search.CartStateStore
import com.google.android.material.textfield.TextInputLayout
import com.raldevio.android.app.features.checkout.PassengerQuestionsDialogFragment
import com.raldevio.android.app.features.checkout.SeatSelectionDialogFragment
import testing.nodes
import testing.reachable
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
        /**
         * Set by the class setup; used for raw calls, building carts and reading JSON fields.
         */
        lateinit var api: Api
        @JvmStatic @BeforeClass fun start() { api = startLocalApi() }
        @JvmStatic @AfterClass fun stop() = LocalApiServer.stop()
    }

    /**
     * Controllers of every activity built here, oldest first.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun reset() {
        // Newest first, so an activity started on top is destroyed before the one under it.
        started.reversed().forEach { it.pause().stop().destroy() }
        // The checkout helper pauses the choreographer, and it must run again before the next
        // test.
        ShadowChoreographer.setPaused(false)
        resetProcess()
    }

    private val zone = ZoneId.of("America/Toronto")
    /**
     * The default searched day: seven days ahead in Toronto.
     */
    private val day = LocalDate.now(zone).plusDays(7)

    /** The results screen as the search tab opens it, for a search a week ahead (or [on]). */
    private fun results(from: String, to: String, vararg passengers: PassengerCategory, on: LocalDate = day): SearchResultsActivity {
        // Each vararg category becomes one passenger, and the day is taken at midnight in Toronto.
        val params = SearchParameters(SearchLocation.IdAndTypeLocation(from, "city"), SearchLocation.IdAndTypeLocation(to, "city"),
            on.atStartOfDay(zone), null, passengers.map { Passenger(it) })
        // Built from the intent that the screen's own createIntent makes, so it starts as the
        // search tab would start it.
        val c = Robolectric.buildActivity(SearchResultsActivity::class.java, SearchResultsActivity.createIntent(RuntimeEnvironment.getApplication(), params))
        started += c
        return c.setup().get()
    }

    /**
     * Clickable nodes that have a DepartureCard-tagged ancestor; the node itself counts, since
     * generateSequence starts from it.
     */
    private fun cards(list: View) = nodes(list).filter { n -> SemanticsActions.OnClick in n.config && generateSequence(n) { it.parent }.any { tag(it) == "DepartureCard" } }

    /** Opens the [i]th departure's details; its navigation controller. */
    private fun details(screen: SearchResultsActivity, i: Int = 0): androidx.navigation.NavController {
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val list = screen.findViewById<View>(R.id.nav_host)!!
        // More than i cards must exist before index i can be taken.
        waitFor { cards(list).size > i }
        // Invokes the node's click action directly, with no touch events.
        cards(list)[i].config[SemanticsActions.OnClick].action!!.invoke()
        val select = screen.getString(R.string.class_fare_selection_button)
        // The details are ready when the controller is on the trip details destination and the
        // select button shows, either as a test tag or as a node's text.
        waitFor { nav.currentDestination?.id == R.id.tripDetailsDestination && nodes(list).any { tag(it) == select || it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == select } } }
        return nav
    }

    /** The checkout the screen started, run with Robolectric's choreographer paused (its loading spinner animates without end). */
    private fun checkout(intent: Intent): CheckoutActivity {
        // Results activities are destroyed inside the predicate and removed from started, so reset
        // will not tear them down a second time.
        started.removeAll { c -> (c.get() is SearchResultsActivity).also { if (it) c.pause().stop().destroy() } }
        // Stays paused until reset clears it, and the tests then advance the checkout with frames.
        ShadowChoreographer.setPaused(true)
        val c = Robolectric.buildActivity(CheckoutActivity::class.java, intent)
        started += c
        return c.setup().get()
    }

    /** The charges (in cents) of the stand-in's cart of [trip] for these passengers (JSON objects). */
    private fun cartCharges(trip: String, vararg passengers: String): String {
        // A new cart in USD, whose id is read from the JSON reply.
        val cart = api.field(api.call("POST", "carts", """{"user_currency":"USD"}"""), "id")
        // Each passenger is already a JSON object and is joined into the array.
        api.call("POST", "carts/$cart/trips", """{"trip_id":"$trip","passengers":[${passengers.joinToString(",")}]}""")
        // Everything after the charges key of the cart JSON, from which api.field later reads the
        // total, taxes and fees.
        return api.call("GET", "carts/$cart").substringAfter("\"charges\":")
    }

    /**
     * A trip id is the row prefix, an underscore and the default day in BASIC_ISO_DATE form, which
     * is eight digits of year, month and day.
     */
    private fun trip(row: String) = row + "_" + day.format(DateTimeFormatter.BASIC_ISO_DATE)

    /**
     * Null when a node has no test tag.
     */
    private fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)

    /**
     * Null when no activity start is queued; each call takes the next one off the queue.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The search tab as the app opens it at start. */
    private fun searchTab(): SearchFragment {
        // MainActivity fully set up; the search tab is the nav host's primary fragment once its
        // view exists.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    @Test
    fun searchTabPicksPlacesAndADateThenOpensTheResults() {
        val search = searchTab()
        val main = search.requireActivity() as MainActivity
        val host = search.requireParentFragment() as NavHostFragment
        // The tab bar sits under the tab's content, covering none of it.
        assertTrue(below(host.requireView(), main.findViewById(R.id.bottom_navigation)!!))
        fun dialog(tag: String): Fragment? = search.childFragmentManager.findFragmentByTag(tag)
        fun pick(field: SearchFormTestTag, query: String, place: String) {
            // Tapping the field's node opens the location dialog as a child fragment of the tab.
            tap(search.requireView()) { tag(it) == field.tag }
            waitFor { dialog("LocationSearchDialogFragment")?.view != null }
            val picker = dialog("LocationSearchDialogFragment")!!.requireView()
            // Typing the query starts the lookup, and the row is the first clickable one with a
            // text containing the place.
            picker.findViewById<EditText>(app.di4.ViewIds.formInput)!!.setText(query)
            var row: View? = null
            waitFor {
                row = views(picker.findViewById<RecyclerView>(app.di4.ViewIds.formList)!!).firstOrNull { v ->
                    v.hasOnClickListeners() && views(v).any { (it as? TextView)?.text?.contains(place) == true } }
                row != null
            }
            row!!.performClick()
            // Choosing a row closes the dialog, so the next pick starts with none open.
            waitFor { dialog("LocationSearchDialogFragment") == null }
        }
        // An origin list offers a city's stops (here the CN Tower, Toronto); a destination list the city first.
        pick(SearchFormTestTag.OriginTextField, "toron", "Toronto")
        pick(SearchFormTestTag.DestinationTextField, "québ", "Québec")
        // Both fields show their picks: the origin text ends with Toronto and the destination text
        // starts with Québec.
        waitFor { texts(search.requireView()).let { t -> t.any { it.endsWith("Toronto") } && t.any { it.startsWith("Québec") } } }

        // A departure a week from today, tapped on the calendar (a later month's page when it falls there), then confirmed.
        tap(search.requireView()) { tag(it) == SearchFormTestTag.OutboundDateTextField.tag }
        // The calendar's dialog must be showing before a day can be tapped on it.
        waitFor { (dialog("DatePickerTag") as? MaterialDatePicker<*>)?.dialog?.isShowing == true }
        // Counted in UTC, since pickDay matches cells by midnight UTC milliseconds.
        val day = LocalDate.now(ZoneOffset.UTC).plusDays(7)
        pickDay((dialog("DatePickerTag") as MaterialDatePicker<*>).dialog!!, day)
        waitFor { dialog("DatePickerTag") == null }

        tap(search.requireView()) { tag(it) == SearchFormTestTag.SearchButton.tag }
        var results: Intent? = null
        // The search is not followed: the test reads the intent the tab asked to start instead.
        waitFor { results = started(); results != null }
        assertEquals(SearchResultsActivity::class.java.name, results!!.component?.className)
        // The parameters come back as full locations carrying city ids, and no return date was
        // picked.
        val params = results!!.getParcelableExtra<SearchParameters>("searchParams")!!
        assertEquals(listOf("tor", "qbc", day, null), listOf((params.origin as SearchLocation.FullLocation).cityId,
            (params.destination as SearchLocation.FullLocation).cityId, params.departureDate.toLocalDate(), params.returnDate))
    }

    /** The origin field opens the place picker over the whole window: its field shows its label, a query with no match its image, and its close image closes it. */
    @Test
    fun placePickerTakesTheWindowShowsItsHintItsNoMatchImageAndItsImageClosesIt() {
        val search = searchTab()
        val main = search.requireActivity() as MainActivity
        tap(search.requireView()) { tag(it) == SearchFormTestTag.OriginTextField.tag }
        fun picker() = search.childFragmentManager.findFragmentByTag("LocationSearchDialogFragment") as? DialogFragment
        // Waits until it is laid out, so that the sizes and positions read below are real.
        waitFor { picker()?.view?.isLaidOut == true }
        val window = picker()!!.dialog!!.window!!.decorView
        val list = window.findViewById<View>(app.di4.ViewIds.formList)!!
        val close = window.findViewById<android.widget.ImageView>(app.di4.ViewIds.headerImage)!!
        // The field draws its label in its box; the close image shows; the list reaches the foot of a window as tall as the screen's.
        val label = views(window).filter { it is EditText && it.isShown }.map { (it.parent?.parent as? TextInputLayout)?.hint?.toString() }.toList()
        // Three checks in one list: the only label is Where from; the close image is drawn with a
        // size and a description; and the picker's window is as tall as the activity's, with the
        // list's bottom at the window's bottom.
        assertEquals(listOf(listOf(main.getString(R.string.Where_from)), true, true),
            listOf(label, close.drawable != null && close.width > 0 && close.height > 0 && close.contentDescription != null,
                window.height == main.window.decorView.height && IntArray(2).also(list::getLocationInWindow)[1] + list.height == window.height))
        // No place matches: the picker shows its image.
        window.findViewById<EditText>(app.di4.ViewIds.formInput)!!.setText("xqzwv")
        // The image shown for a query with no match.
        val image = window.findViewById<android.widget.ImageView>(app.di4.ViewIds.endImage)!!
        // A settled layout makes the height read below final.
        waitFor { image.isShown && !image.isLayoutRequested }
        assertTrue(image.drawable != null && image.height > 0)
        click(close)
        waitFor { picker() == null }
    }

    /** The destination picker's rows for "québ" (Québec, then its Château Frontenac) read each as one place: its texts beside its icon, the name on the icon's line, rows apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    fun placePickerRowsShowEachPlaceBesideItsIconAndApart() {
        val search = searchTab()
        tap(search.requireView()) { tag(it) == SearchFormTestTag.DestinationTextField.tag }
        fun picker() = search.childFragmentManager.findFragmentByTag("LocationSearchDialogFragment") as? DialogFragment
        waitFor { picker()?.view?.isLaidOut == true }
        picker()!!.requireView().findViewById<EditText>(app.di4.ViewIds.formInput)!!.setText("québ")
        val list = picker()!!.requireView().findViewById<RecyclerView>(app.di4.ViewIds.formList)!!
        // Rows are clickable children holding an image, which leaves out any other child of the
        // list.
        fun rows() = list.children.filter { r -> r.hasOnClickListeners() && views(r).any { it is android.widget.ImageView } }.toList()
        // Two rows, in a list that has finished its layout.
        waitFor { rows().size == 2 && !list.isLayoutRequested }
        // A view's rectangle on screen, from its location and its size.
        fun rect(v: View) = IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val beside = rows().map { r ->
            val icon = rect(views(r).first { it is android.widget.ImageView })
            val texts = views(r).filter { it is TextView && it.isShown }.map(::rect).toList()
            // Every shown text starts at or to the right of the icon's right edge, and the first
            // text overlaps the icon vertically.
            texts.all { it.left >= icon.right } && texts.first().let { it.top < icon.bottom && icon.top < it.bottom } }
        val apart = rows().map { r -> views(r).filter { it.isShown && it !is android.view.ViewGroup }.map(::rect).toList() }
            .zipWithNext { a, b -> a.maxOf { it.bottom } < b.minOf { it.top } }
        // Two rows give two beside results and one apart pair.
        assertEquals(listOf(true, true) to listOf(true), beside to apart)
    }

    /** Taps [day] on a date picker's [calendar] (a later month's page when it falls there), then confirms it. */
    private fun pickDay(calendar: android.app.Dialog, day: LocalDate) {
        // The calendar's cells hold midnight UTC milliseconds, so the day is turned into that
        // form.
        val millis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Looks in every GridView of the dialog for a visible cell whose adapter item equals those
        // milliseconds, and returns the grid and the child index.
        fun cell() = views(calendar.window!!.decorView).filterIsInstance<GridView>().firstNotNullOfOrNull { g ->
            (0 until g.childCount).firstOrNull { g.adapter.getItem(g.firstVisiblePosition + it) == millis }?.let { g to it } }
        // Only one page forward is tried, which is enough for a day within the next month.
        if (cell() == null) calendar.findViewById<View>(com.google.android.material.R.id.month_navigation_next)!!.performClick()
        waitFor { cell() != null }
        val (grid, i) = cell()!!
        // The adapter position is the first visible position plus the child index.
        grid.performItemClick(grid.getChildAt(i), grid.firstVisiblePosition + i, 0)
        // Confirming closes the calendar with the tapped day.
        calendar.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
    }

    /** The search form's date fields (a return picked on its calendar) are labelled by one short line, as its place fields are: the picked day shows as the field's value. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured and drawn as on a device
    fun searchFormDateFieldsAreLabelledByOneShortLine() {
        val search = searchTab()
        // A return on the day after the departure (the form starts on tomorrow), picked on its calendar.
        tap(search.requireView()) { tag(it) == SearchFormTestTag.ReturnDateButton.tag }
        fun picker() = search.childFragmentManager.findFragmentByTag("ReturnDatePickerTag") as? MaterialDatePicker<*>
        waitFor { picker()?.dialog?.isShowing == true }
        pickDay(picker()!!.dialog!!, LocalDate.now().plusDays(2))
        // Each field's label: the first text under it.
        fun label(field: SearchFormTestTag) = views(search.requireView()).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
            .firstOrNull { tag(it) == field.tag }?.let { f -> generateSequence(listOf(f)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
                .first { SemanticsProperties.Text in it.config } }
        // Waits until the return field's label can be found.
        waitFor { label(SearchFormTestTag.ReturnDateTextField) != null }
        for (field in listOf(SearchFormTestTag.OutboundDateTextField, SearchFormTestTag.ReturnDateTextField)) {
            // The label's text layout, filled into the list by GetTextLayoutResult; exactly one is
            // expected.
            val text = mutableListOf<TextLayoutResult>().also { label(field)!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
            // The label text is the failure message; each label takes one line with no overflow.
            assertEquals(text.layoutInput.text.text, listOf(1, false), listOf(text.lineCount, text.hasVisualOverflow))
        }
    }

    /** The results of Montréal - Toronto a week ahead (7:00 and 13:30 every day, on one fare), as the search tab opens them. */
    private fun results() = results("mtl", "tor", PassengerCategory.ADULT)

    @Test
    @Config(qualifiers = "h3000dp") // tall enough for every row of the list
    fun resultsListOpensADepartureWhoseSelectionStartsCheckout() {
        val screen = results()
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        val list = screen.findViewById<View>(R.id.nav_host)!!
        fun cards() = nodes(list).filter { n -> SemanticsActions.OnClick in n.config && generateSequence(n) { it.parent }.any { tag(it) == "DepartureCard" } }
        // Two departures a day on this route, each shown as one card.
        waitFor { cards().size == 2 }
        cards()[0].config[SemanticsActions.OnClick].action!!.invoke()
        // Its itinerary counts the stops between its ends: Ottawa.
        val stops = screen.resources.getQuantityString(R.plurals.itinerary_button_intermediate_stop, 1, "", "1")
        // The details show when the controller is on their destination, the operator's name
        // appears, and some text ends with that stop count.
        waitFor { nav.currentDestination?.id == R.id.tripDetailsDestination && "Laurentide Coach" in texts(list) && texts(list).any { it.endsWith(stops) } }

        // With a single fare, the select button goes straight to checkout.
        tap(list, screen.getString(R.string.class_fare_selection_button))
        var checkout: Intent? = null
        waitFor { checkout = started(); checkout != null }
        assertEquals(CheckoutActivity::class.java.name, checkout!!.component?.className)
        val booked = checkout!!.getParcelableExtra<SearchParameters>("searchParams")!!
        // Checkout gets the search's parameters: the same cities and one passenger.
        assertEquals(listOf("mtl", "tor", 1), listOf((booked.origin as SearchLocation.FullLocation).cityId, (booked.destination as SearchLocation.FullLocation).cityId, booked.passengers.size))
    }

    @Test
    fun resultsFiltersOpenWithTheirSwitchesAndTheirIconClosesThem() {
        val screen = results()
        // The extended FAB opens the filters.
        val fab = screen.findViewById<View>(R.id.extended_fab2)!!
        waitFor { fab.isShown }
        click(fab)
        var filters: View? = null
        waitFor { filters = (screen.supportFragmentManager.findFragmentById(R.id.fragment_container2) as? ResultsFiltersFragment)?.view; filters != null }
        // Four switches are visible and measured once the filters are laid out.
        waitFor { views(filters!!).filterIsInstance<MaterialSwitch>().count { it.isShown && it.width > 0 } == 4 }
        // Their opaque screen covers the results, whose toolbar their own takes the place of: no result shows through.
        fun rect(v: View) = IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        // Opacity of the filters view's own background.
        assertEquals(PixelFormat.OPAQUE, filters!!.background?.opacity)
        assertTrue(rect(filters!!).contains(rect(screen.findViewById(R.id.nav_host)!!)))
        assertEquals(rect(screen.findViewById(R.id.toolbar)!!), rect(filters!!.findViewById(R.id.toolbar)!!))
        // Their toolbar's icon closes them.
        click(views(filters!!.findViewById(R.id.toolbar)!!).first { it is android.widget.ImageButton })
        waitFor { screen.supportFragmentManager.findFragmentById(R.id.fragment_container2) !is ResultsFiltersFragment }
    }

    @Test
    fun searchFormShowsTheDepartureDayWestOfUtc() {
        // The device zone is kept here and restored in finally, so other tests keep theirs.
        val device = TimeZone.getDefault()
        // Vancouver lies west of UTC, so its day and the UTC day can differ.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Vancouver"))
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
            val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
            // The form starts on tomorrow (kept, as the date picker gives it, at midnight UTC): its field shows that day.
            val day = LocalDate.now(ZoneId.of("America/Vancouver")).plusDays(1)
            // The day as the field formats it: the best pattern for weekday, month and day in the
            // default locale.
            val shown = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, MMM dd"), Locale.getDefault()).format(day)
            waitFor { host.childFragmentManager.primaryNavigationFragment?.view?.let { shown in texts(it) } == true }
        } finally {
            TimeZone.setDefault(device)
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // tall enough for every row of the list
    fun resultsCurrencyBoxPicksACurrencyFromTheList() {
        val screen = results()
        // The currency box on the results screen opens the currency picker dialog.
        val box = screen.findViewById<View>(R.id.linear_layout)!!
        waitFor { box.isShown && box.isClickable }
        box.performClick()
        var list: RecyclerView? = null
        waitFor { list = (screen.supportFragmentManager.findFragmentByTag("CurrencyPickerDialogFragment") as? DialogFragment)?.dialog?.window?.decorView
            ?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull() }; list != null }
        var euro: View? = null
        // The row whose text reads EUR, found once the list has bound its rows.
        waitFor { euro = list!!.children.firstOrNull { row -> views(row).any { (it as? TextView)?.text == "EUR" } }; euro != null }
        euro!!.performClick()
        // After EUR is picked, the secondary text shows the euro sign.
        waitFor { screen.findViewById<TextView>(R.id.text_view_secondary)!!.text == "€" }
    }

    @Test
    @Config(qualifiers = "h3000dp")
    fun mixedPassengersSeeTheCartsPricesUnderTheSearchedDay() {
        // Ottawa - Toronto for two adults and a senior: two departures a day on one fare, each carded at the cart's charges before taxes.
        val screen = results("ott", "tor", PassengerCategory.ADULT, PassengerCategory.ADULT, PassengerCategory.SENIOR)
        val list = screen.findViewById<View>(R.id.nav_host)!!
        waitFor { cards(list).size == 2 }
        // The same three passengers put on a cart of trip r1_1_2 on the searched day give the
        // charges that the cards must match.
        val charges = cartCharges(trip("r1_1_2"), """{"category":"adult"}""", """{"category":"adult"}""", """{"category":"senior"}""")
        val total = api.field(charges, "total").toLong()
        val shown = texts(list)
        // The price before taxes is the cart total minus taxes, formatted by PriceFormatter in USD
        // with 0 as its third argument, and both cards must show it.
        assertEquals(shown.toString(), 2, shown.count { it == PriceFormatter.formatPrice(total - api.field(charges, "taxes").toLong(), "USD", 0) })
        // The header shows the searched day as the search's place keeps it (midnight in Toronto), not the device's zone.
        val date = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd"), Locale.getDefault()).format(day)
        // Formatted with the best month-and-day pattern for the default locale.
        assertTrue(shown.toString(), date in shown)
        // Beside it, the count of the search's passengers.
        val passengers = screen.resources.getQuantityString(R.plurals.passengers_label, 3, 3)
        assertTrue(shown.toString(), "3" in passengers && passengers in shown)
    }

    @Test
    @Config(qualifiers = "h3000dp") // the checkout's sections under its trip
    fun aSecondClassIsPickedOnClassAndFareSelectionAndTheCheckoutChargesIt() {
        // Boston - New York at 15:00 sells Standard and Premium seats on its fare: Premium picked, the checkout charges its cart.
        val trip = trip("r12_0_1")
        // A cart of one adult with class prm chosen on segment "s" plus the trip id gives the
        // charges the checkout must show.
        val charges = cartCharges(trip, """{"category":"adult","selected_classes":[{"segment_id":"s$trip","class_id":"prm"}]}""")
        val cents = api.field(charges, "total").toLong()
        // Subtotal is the total minus the fees' total and the taxes; for example, 5000 with 300 in
        // fees and 400 in taxes gives 4300, and both are formatted in USD.
        val (total, subtotal) = listOf(cents, cents - api.field(charges.substringAfter("\"fees\":"), "total").toLong() - api.field(charges, "taxes").toLong())
            .map { PriceFormatter.formatPrice(it, "USD") }
        val screen = results("bos", "nyc", PassengerCategory.ADULT)
        val nav = details(screen)
        val list = screen.findViewById<View>(R.id.nav_host)!!
        tap(list, screen.getString(R.string.class_fare_selection_button))
        // The button leads to class and fare selection on the root destination, with Premium
        // offered.
        waitFor { nav.currentDestination?.id == R.id.rootDestination && "Premium" in texts(list) }
        // Its fare's checked bag is described by its dimensions first.
        assertTrue(texts(list).any { it.startsWith(screen.getString(R.string.checked_dimensions, "80×50×30", "31×20×12")) })
        // The second radio button, index 1, picks the second class.
        nodes(list).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Once the pick is priced, the total shows twice.
        waitFor { texts(list).count { it == total } == 2 }
        tap(list, screen.getString(R.string.continue_label))
        var intent: Intent? = null
        waitFor { intent = started(); intent != null }
        assertEquals(CheckoutActivity::class.java.name, intent!!.component?.className)

        // Its charges add up: the subtotal (fares before taxes and fees), service fee and taxes make the total.
        val checkout = checkout(intent!!)
        // Advances frames until the total and the subtotal both show.
        frames { texts(checkout.window.decorView).containsAll(listOf(total, subtotal)) }
    }

    @Test
    fun anOperatorWithManyRatingsShowsItsReviewsWholeAtTheDetailsEnd() {
        // New York - Boston (Atlantic Express, 6:45): 123 ratings (510 stars), enough for the details to show them.
        val screen = results("nyc", "bos", PassengerCategory.ADULT)
        details(screen)
        val list = screen.findViewById<View>(R.id.nav_host)!!
        // The single shown compose_list RecyclerView holds the details.
        val items = views(list).filterIsInstance<RecyclerView>().single { it.id == R.id.compose_list && it.isShown }
        // Swiped to its end, its last item (the reviews card) lies whole inside the window.
        frames { items.scrollBy(0, list.rootView.height); !items.canScrollVertically(1) &&
            texts(list).containsAll(listOf(screen.getString(R.string.departure_details_reviews_title), "Atlantic Express", "4.1")) }
        // The last child laid out must be the adapter's last item, so the list really reached its
        // end.
        val last = items.getChildAt(items.childCount - 1)
        assertEquals(items.adapter!!.itemCount - 1, items.getChildAdapterPosition(last))
        // The last item's bottom, in window coordinates, must not pass the window's height.
        val bottom = IntArray(2).also(last::getLocationInWindow)[1] + last.height
        assertTrue("the last item ends at $bottom, under the window's ${list.rootView.height}", bottom <= list.rootView.height)
    }

    @Test
    @Config(qualifiers = "h3000dp")
    fun theDetailsButtonOpensTheCheckoutWhileTheSearchAndTheDetailsStillLoad() {
        // Montréal - Toronto's last page of departures and the operator's reviews held: the first departure's details show, still loading.
        LocalApiServer.holdAnswers("/searches/*/poll?leg=1&page=1")
        LocalApiServer.holdAnswers("/published-travel-reviews")
        try {
            val screen = results()
            details(screen)
            tap(screen.findViewById<View>(R.id.nav_host)!!, screen.getString(R.string.class_fare_selection_button))
            var intent: Intent? = null
            waitFor { intent = started(); intent != null }
            assertEquals(CheckoutActivity::class.java.name, intent!!.component?.className)
        } finally {
            // Null releases the holds even when the test fails, so later tests get their answers.
            LocalApiServer.holdAnswers(null)
        }
    }

    @Test
    @Config(qualifiers = "h3000dp") // the checkout's sections under its trip
    fun aSeatPickedOnTheBusMapReachesTheCart() {
        // New York - Boston's bus has a seat map: the checkout offers it, a seat is assigned, and paying sends it with the passenger.
        val screen = results("nyc", "bos", PassengerCategory.ADULT)
        details(screen)
        tap(screen.findViewById<View>(R.id.nav_host)!!, screen.getString(R.string.class_fare_selection_button))
        var intent: Intent? = null
        waitFor { intent = started(); intent != null }
        // The results activity is destroyed and checkout starts with the choreographer paused.
        val checkout = checkout(intent!!)
        val root = checkout.window.decorView
        // The optional section opens on a tap; its button opens the seat map.
        val title = checkout.getString(R.string.checkout_seat_selection_title)
        frames { title in texts(root) }
        // The first tap on the title opens the optional section.
        tap(root, title)
        // A node whose texts are exactly the title is taken as the section's button.
        fun button(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } == listOf(title)
        frames { nodes(root).any { SemanticsActions.OnClick in it.config && button(it) } }
        tap(root, ::button)
        // The dialogs live in the child fragment manager of the checkout's nav host.
        val dialogs = (checkout.supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager
        fun dialog(type: Class<*>) = dialogs.fragments.firstOrNull { type.isInstance(it) } as? androidx.fragment.app.DialogFragment
        frames { dialog(SeatSelectionDialogFragment::class.java)?.dialog?.window?.let { "3C" in texts(it.decorView) } == true }
        // Taps seat 3C, which opens the bottom sheet where the seat is assigned.
        tap("3C")
        frames { nodes().any { tag(it) == "SeatSelectionScreen.BottomSheet" } }
        tap(checkout.getString(R.string.seat_selection_assign))
        // One frame lets the assignment settle before the top bar action is tapped.
        frames { true }
        tap(checkout.getString(R.string.seat_selection_top_bar_action))
        // The top bar action closes the seat map.
        frames { dialog(SeatSelectionDialogFragment::class.java) == null }
        tap(root, title)
        // Opened again, the section shows the assigned seat.
        frames { "3C" in texts(root) }

        // The passenger named (the questions' dialog), then pay: the cart the stand-in keeps has the seat.
        tap(root, "PassengerSection.PassengerItem")
        // Waits until the questions dialog's form has its input layouts.
        frames { dialog(PassengerQuestionsDialogFragment::class.java)?.dialog?.window?.decorView?.let { f -> views(f).any { it is TextInputLayout } } == true }
        val questions = dialog(PassengerQuestionsDialogFragment::class.java)!!
        val form = questions.dialog!!.window!!.decorView
        // A field found by its layout's hint; null until that field exists.
        fun field(hint: String) = views(form).filterIsInstance<TextInputLayout>().firstOrNull { it.hint.toString() == hint }?.editText
        for ((hint, text) in listOf("First name" to "Ana", "Last name" to "Roy", "Email" to "ana@example.com")) {
            frames { field(hint) != null }
            field(hint)!!.setText(text)
        }
        // The form's single action menu item saves the answers and closes the dialog.
        click(views(form).filterIsInstance<androidx.appcompat.view.menu.ActionMenuItemView>().single())
        frames { !questions.isAdded }
        // The pay button, found by its tag.
        tap(root, "CheckoutScreen.ChargesPaymentButton")
        // The cart id from the store that Screen's single returns for "P0".
        val cart = Screen().single<CartStateStore>("P0").cart!!.id
        // The server's cart JSON must carry the seat id.
        frames { "\"seat_id\":\"3C\"" in api.call("GET", "carts/$cart") }
    }

    /** Montréal - New York on a Saturday (22:00, in New York at 7:30 the next day) on the results: its card keeps its times apart, the duration on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    fun anOvernightCardKeepsItsTimesApartAndItsDurationOnOneLine() {
        // The first Saturday after the default day.
        val screen = results("mtl", "nyc", PassengerCategory.ADULT, on = day.with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.SATURDAY)))
        val list = screen.findViewById<View>(R.id.nav_host)!!
        // The overnight card's texts, each its own node.
        fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.replace('\u202F', ' ')
        // The Compose root whose nodes include a 10:00 PM text holds the overnight card.
        fun card() = views(list).filterIsInstance<RootForTest>().map { it.semanticsOwner.getAllSemanticsNodes(false) }
            .firstOrNull { n -> n.any { text(it) == "10:00 PM" } }
        // The card must exist and have a height before its bounds are read.
        waitFor { card()?.any { tag(it) == "DepartureCard" && it.size.height > 0 } == true }
        val texts = card()!!.filter { text(it) != null }
        val (start, end) = listOf("10:00 PM", "7:30 AM").map { t -> texts.single { text(it) == t }.boundsInWindow }
        // The duration: the text between the times.
        val duration = texts[texts.indexOfFirst { text(it) == "10:00 PM" } + 1]
        val layout = mutableListOf<TextLayoutResult>().also { duration.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val card = card()!!.single { tag(it) == "DepartureCard" }
        // The times sit apart with the duration between them, the duration takes one line without
        // overflow, and the card is no taller than the window.
        assertEquals(listOf(true, 1, false, true), listOf(start.right <= duration.boundsInWindow.left && duration.boundsInWindow.right <= end.left,
            layout.lineCount, layout.hasVisualOverflow, card.size.height <= list.rootView.height))
    }

    /** A search with no places says so in a snackbar; a finger swiping it to the left takes it away. */
    @Test
    fun anIncompleteSearchsSnackbarSwipedLeftGoes() {
        val search = searchTab()
        tap(search.requireView()) { tag(it) == SearchFormTestTag.SearchButton.tag }
        val error = RuntimeEnvironment.getApplication().getString(R.string.search_form_incomplete_error)
        // Tapping search with no places must show the incomplete-form error.
        waitFor { error in texts(search.requireView()) }
        // The snackbar's node is the first one whose texts include the error.
        val bar = nodes(search.requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == error } }
        assertTrue("the snackbar lies inside the window", reachable(bar, search.requireView()))
        // The Compose root view that owns that node receives the touch events.
        val root = views(search.requireView()).first { it is RootForTest && (it as RootForTest).semanticsOwner.getAllSemanticsNodes(true).any { n -> n.id == bar.id } }
        val (x, y) = bar.boundsInRoot.center.let { it.x to it.y }
        val t = SystemClock.uptimeMillis()
        // Each event comes 16 ms after the previous one, at the node's centre height; k counts the
        // events.
        fun touch(action: Int, at: Float, k: Int) = root.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16L, action, at, y, 0))
        // The finger goes down at the node's centre.
        touch(MotionEvent.ACTION_DOWN, x, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, x - it * x / 10, it); waitFor { true } }
        // Lifting at the left edge completes a swipe from the centre all the way left.
        touch(MotionEvent.ACTION_UP, 0f, 11)
        // The error text is gone once the swipe has dismissed the snackbar.
        waitFor { error !in texts(search.requireView()) }
    }
}
