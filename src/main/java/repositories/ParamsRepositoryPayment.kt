/*
 * Holds the latest provider list in memory. save replaces it, null included, and providers returns
 * it as saved, or null before any save.
 */
package repositories

import app.countries2.ProviderInfo2

/** Keeps the payment providers of the current checkout session, saved from its session config. */
class ParamsRepositoryPayment {
    private var saved: List<ProviderInfo2>? = null

    fun save(providers: List<ProviderInfo2>?) {
        saved = providers
    }

    fun providers(): List<ProviderInfo2>? = saved
}
