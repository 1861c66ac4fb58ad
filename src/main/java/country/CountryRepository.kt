/*
 * A plain in-memory holder: save replaces the whole list, and get returns the last list saved, or
 * an empty list before any save.
 */
package country

import app.countries2.CountryModel

/** Keeps the countries of the last SDK information the checkout session loaded. */
class CountryRepository {
    private var countries: List<CountryModel> = emptyList()

    fun save(countries: List<CountryModel>) {
        this.countries = countries
    }

    fun get(): List<CountryModel> = countries
}
