/*
 * Stores the provider list as given, null included; collectParams turns a missing list into an
 * empty one, so callers can iterate without a null check.
 */
package repository

import app.countries2.ProviderInfo2

/** Keeps the anti-fraud and application-data providers of the current checkout session, saved from its config. */
class ParamsRepositoryFraud {
    private var saved: List<ProviderInfo2>? = null

    fun save(providers: List<ProviderInfo2>?) {
        saved = providers
    }

    /** The providers whose fraud parameters a payment collects; none until the session config is saved. */
    fun collectParams(): List<ProviderInfo2> = saved.orEmpty()
}
