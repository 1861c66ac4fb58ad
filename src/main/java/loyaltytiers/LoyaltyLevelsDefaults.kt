/*
 * Supplies the programme's three fixed explanation steps for the loyalty screen to render in
 * order, each pairing a title string, a description string and an icon drawable.
 */
package loyaltytiers

import app.loyalty.LoyaltyHowToItem
import com.raldevio.android.R

/** The fixed "how it works" steps of the loyalty programme: book, travel, earn. */
object LoyaltyLevelsDefaults {
    /**
     * Builds a new list on every call.
     */
    fun defaultTiers(): List<LoyaltyHowToItem> = listOf(
        LoyaltyHowToItem(R.string.loyalty_how_it_works_book_title, R.string.loyalty_how_it_works_book_description, R.drawable.ticket_icon),
        LoyaltyHowToItem(R.string.loyalty_how_it_works_travel_title, R.string.loyalty_how_it_works_travel_description, R.drawable.distance_icon),
        LoyaltyHowToItem(R.string.loyalty_how_it_works_earn_title, R.string.loyalty_how_it_works_earn_description, R.drawable.countries_icon),
    )
}
