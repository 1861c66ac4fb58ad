/*
 * Stores the refresh time in memory as the data version; before any save the version reads 0.0.
 */
package repository

/** Keeps the SDK information's time to refresh, which versions the cached global data (countries, documents, links). */
class GlobalDataRepository {
    private var timeToRefresh: Double = 0.0

    fun saveTimeToRefresh(timeToRefresh: Double) {
        this.timeToRefresh = timeToRefresh
    }

    fun getGlobalDataVersion(): Double = timeToRefresh
}
