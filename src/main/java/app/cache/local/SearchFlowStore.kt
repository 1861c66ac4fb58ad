/*
 * Plain mutable properties, read and written directly with no streams. The two maps hold values of
 * any type by string key, and @JvmSuppressWildcards keeps their Java type Map<String, Object>
 * instead of a wildcard type.
 */
package app.cache.local

import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.SearchParameters

/** The state of the search in progress (legs picked, currency, sort, parameters), kept across screens by SearchFlowLocalDataSource. */
interface SearchFlowStore {
    var previousLegSelections: Map<String, @JvmSuppressWildcards Any?>
    var currentLegIndex: Int
    var currentCurrency: BBCurrency
    var isPriceWithoutFees: Boolean
    var returnLegPollUrl: String?
    var searchParameters: SearchParameters?
    var currentSearchResultLegSelectionPrice: Map<String, @JvmSuppressWildcards Any?>

    fun clear()

    fun setCurrentSort(currentSort: String)

    fun getCurrentSort(defaultSort: String): String
}
