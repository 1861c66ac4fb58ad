/*
 * Stable tag strings, prefixed with the section name, that UI tests look up.
 */
package app.search.views

/** Test tags of the book-again section. */
enum class BookAgainTripsTestTag(val tag: String) {
    BookAgainTripView("BookAgainTrips.BookAgainTripView"),
}
