/*
 * Returns a new CountryRepository each time it is invoked.
 */
package app.di5

import country.CountryRepository

internal object ProcessorConfigProvider : () -> CountryRepository {

    override fun invoke(): CountryRepository {
        return CountryRepository()
    }
}
