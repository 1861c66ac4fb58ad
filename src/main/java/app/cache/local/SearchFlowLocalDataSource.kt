/*
 * Persists the state of an in-progress search flow in a LocalStorage, using the DataSource
 * migration setup. Every property accessor goes through the private getValue, getValueOrDefault,
 * putValue and removeValue helpers. These route the storage call through afterMigrations or
 * afterMigrationsSingle, then block the caller until it completes. Nullable properties and map
 * properties remove their key on null or empty input rather than writing it. clear wipes every key
 * except the one the migration uses.
 */
package app.cache.local

import app.logging.Logger
import app.prefs2.PreferencesStore
import com.raldevio.android.core.persistence.localstorage.DataSource
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.SearchParameters
import migration.LocalStorage
import migration.NaiveMigration
import io.reactivex.rxjava3.core.Completable

internal class SearchFlowLocalDataSource(
    private val localStorage: LocalStorage,
    private val appPreferences: PreferencesStore,
    private val logger: Logger
) : DataSource(
    migrations = listOf(
        NaiveMigration(
            localStorage,
            logger,
            TAG,
            4,
            "version"
        )
    ),
    logger = logger,
    loggerTag = TAG
),
    SearchFlowStore {

    private companion object {

        private const val TAG = "SearchFlowLocalDataSource"

        private const val KEY_PREVIOUS_LEG_SELECTIONS = "PREVIOUS_LEG_SELECTIONS"
        private const val KEY_CURRENT_LEG_INDEX = "CURRENT_LEG_INDEX"

        private const val KEY_CURRENT_CURRENCY = "CURRENT_CURRENCY"
        private const val KEY_PRICE_WITHOUT_FEES = "PRICE_WITHOUT_FEES"

        private const val KEY_SEARCH_PARAMS = "SEARCH_PARAMS"

        private const val KEY_CURRENT_SORT = "CURRENT_SORT"
        private const val KEY_CURRENT_SEARCH_RESULT_LEG_SELECTION_PRICE =
            "CURRENT_SEARCH_RESULT_LEG_SELECTION_PRICE "

        private const val KEY_RETURN_LEG_POLL_URL = "RETURN_LEG_POLL_URL"
    }

    override var previousLegSelections: Map<String, @JvmSuppressWildcards Any?>
        get() = getValueOrDefault(
            KEY_PREVIOUS_LEG_SELECTIONS, mapOf<String, Any?>()
        )
        set(selections) {
            // An empty map removes the key instead of being stored. The getter then returns its
            // empty default, so reading back gives an empty map either way.
            selections
                .takeIf { it.isNotEmpty() }
                ?.let { putValue(KEY_PREVIOUS_LEG_SELECTIONS, it) }
                ?: removeValue(KEY_PREVIOUS_LEG_SELECTIONS)
        }

    override var currentLegIndex: Int
        get() = getValueOrDefault(KEY_CURRENT_LEG_INDEX, 0)
        set(currentlegIndex) = putValue(KEY_CURRENT_LEG_INDEX, currentlegIndex)

    /**
     * When no currency is stored, the getter returns appPreferences.currency, read fresh on each
     * access and not written into this storage.
     */
    override var currentCurrency: BBCurrency
        get() = getValueOrDefault(KEY_CURRENT_CURRENCY, appPreferences.currency)
        set(currentCurrency) = putValue(KEY_CURRENT_CURRENCY, currentCurrency)

    override fun clear() {
        // Removals for all remaining keys are merged into one Completable; an empty key list
        // completes at once. blockingAwait makes clear return only after every removal has
        // finished.
        localStorage.storageKeys()
            .flatMapCompletable { keys ->
                keys
                    // the version key is used by the migration, so it is kept when clearing
                    .filter { it != "version" }
                    .map(localStorage::remove)
                    .toMutableList()
                    .let { Completable.merge(it) }
            }
            .afterMigrations()
            .blockingAwait()
    }

    override var isPriceWithoutFees: Boolean
        get() = getValueOrDefault(KEY_PRICE_WITHOUT_FEES, false)
        set(priceWithoutFees) = putValue(KEY_PRICE_WITHOUT_FEES, priceWithoutFees)

    override var returnLegPollUrl: String?
        get() = try {
            getValue<String>(KEY_RETURN_LEG_POLL_URL)
        } catch (ignored: IllegalArgumentException) {
            null
        }
        set(returnLegPollUrl) {
            if (returnLegPollUrl == null) {
                removeValue(KEY_RETURN_LEG_POLL_URL)
            } else putValue(KEY_RETURN_LEG_POLL_URL, returnLegPollUrl)
        }

    override var searchParameters: SearchParameters?
        get() = try {
            getValue<SearchParameters>(KEY_SEARCH_PARAMS)
        } catch (e: IllegalArgumentException) {
            logger.error(TAG, e, "Failed to retrieve the stored search parameters: " + e.message)
            null
        }
        set(value) {
            // Null removes the key rather than storing a null value.
            if (value == null) {
                removeValue(KEY_SEARCH_PARAMS)
            } else {
                putValue(KEY_SEARCH_PARAMS, value)
            }
        }

    override fun setCurrentSort(currentSort: String) = putValue(KEY_CURRENT_SORT, currentSort)

    override fun getCurrentSort(defaultSort: String): String =
        getValueOrDefault(KEY_CURRENT_SORT, defaultSort)

    override var currentSearchResultLegSelectionPrice: Map<String, @JvmSuppressWildcards Any?>
        get() = getValueOrDefault(
            KEY_CURRENT_SEARCH_RESULT_LEG_SELECTION_PRICE, emptyMap()
        )
        set(value) {
            value.takeIf { it.isNotEmpty() }
                ?.let { putValue(KEY_CURRENT_SEARCH_RESULT_LEG_SELECTION_PRICE, it) }
                ?: removeValue(KEY_CURRENT_SEARCH_RESULT_LEG_SELECTION_PRICE)
        }

    /**
     * All property accessors reach localStorage through these helpers. Each one blocks with
     * blockingAwait or blockingGet, so the calling thread waits for the storage operation.
     */
    private fun removeValue(key: String) = localStorage.remove(key).afterMigrations().blockingAwait()

    /**
     * Unlike getValueOrDefault, this read has no fallback, so a failed read surfaces as an
     * exception for the nullable getters above to catch.
     */
    private fun <T> getValue(key: String): T =
        localStorage.get<T>(key).afterMigrationsSingle().blockingGet()

    private fun <T> getValueOrDefault(key: String, defaultValue: T): T =
        localStorage.read(key, defaultValue).afterMigrationsSingle().blockingGet()

    private fun putValue(key: String, value: Any) = localStorage.write(key, value).afterMigrations().blockingAwait()
}
