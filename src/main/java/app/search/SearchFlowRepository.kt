/*
 * Keeps the state of a search flow in memory and mirrors most of it to a SearchFlowStore so that
 * it can be restored later. initialize reloads the stored values, and each persisted setter
 * updates its field and then writes the same value to storage. Methods that return Deferred run on
 * the IO dispatcher while holding a shared Mutex, which initialize also holds. Plain getters and
 * setters read and write the fields without locking. sortResults resets the flow to its defaults.
 */
package app.search

import app.cache.local.SearchFlowStore
import app.logging.Logger
import app.prefs2.AppPreferences

import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.LegSelectedSearchedTrip
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchFlowRepository (
    private val ioDispatcher: CoroutineDispatcher,
    private val localDataSource: dagger.Lazy<SearchFlowStore>,
    private val appPreferences: app.prefs2.PreferencesStore,
    private val defaultSort: String,
    private val logger: Logger
) : SearchSessionStore {

    /**
     * dagger.Lazy builds the store on first access and returns that same instance afterward, so
     * the store is not created at construction.
     */
    private val storage: SearchFlowStore
        get() = this.localDataSource.get()

    private var currency: BBCurrency = this.appPreferences.currency
    private var searchParameters: SearchParameters? = null
    /**
     * Set only by saveSearchParams and read only by getSearchParams; unlike searchParameters, it
     * is never written to storage.
     */
    private var pendingSearchParameters: SearchParameters? = null
    private var legIndex = 0
    private var selectedTripId: String? = null
    private var tripsByLeg = mutableMapOf<Int, LegSelectedSearchedTrip>()
    /**
     * Results per leg index live only in memory; initialize does not reload them.
     */
    private val tripsByIndex = mutableMapOf<Int, List<SearchedTrip>>()
    private var prices = mutableMapOf<Int, Price>()
    private var sortOrder = defaultSort
    private var checkoutInProgress = false
    private val mutex = Mutex()
    /**
     * This field and the three below live only in memory: initialize does not restore them, and
     * neither sortResults nor clearSearchState resets them.
     */
    private var canUseExistingSearchParams = false
    private var originIata: String? = null
    private var destinationIata: String? = null
    private var selectedSavedSearchParams: SearchParameters? = null

    /**
     * Storage keys are strings, so {0=price} is saved as {"0"=price}; indexed reverses the
     * conversion.
     */
    private fun <V> Map<Int, V>.keyed(): Map<String, Any?> = mapKeys { it.key.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun <V> Map<String, Any?>.indexed(): MutableMap<Int, V> = entries.associate { it.key.toInt() to it.value as V }.toMutableMap()

    /**
     * Runs block on ioDispatcher while holding the mutex, so these calls run one at a time, both
     * with each other and with initialize.
     */
    private fun <T> CoroutineScope.launchLocked(block: () -> T): Deferred<T> = async(ioDispatcher) {
        mutex.withLock { block() }
    }

    /**
     *  Load persistent search data
     */
    fun initialize(scope: CoroutineScope) {
        // Values are applied through the setters, so each one is written back to storage as it is
        // read; searchParameters is assigned directly and skips that write and the log line.
        scope.launch(ioDispatcher) {
            mutex.withLock {
                try {
                    searchParameters = storage.searchParameters
                    setCurrency(storage.currentCurrency)
                    setPassengerCount(storage.currentLegIndex)
                    setDestination(storage.returnLegPollUrl)
                    setTripsByLeg(storage.previousLegSelections.indexed())
                    setPrices(storage.currentSearchResultLegSelectionPrice.indexed())
                    setOrigin(storage.getCurrentSort(defaultSort))
                    setRoundTrip(storage.isPriceWithoutFees)
                } catch (e: Exception) {
                    logger.logError(LOG_TAG, e,
                        "Error while loading search flow data from local storage"
                    )

                    storage.clear()
                }

                logger.info(
                    LOG_TAG,
                    "Search flow Repository initialization complete with searchParams: $searchParameters"
                )
            }
        }
    }

    /**
     * Clear the prices
     */
    fun clearPrices() {
        // Clear the selected prices
        setPrices(mutableMapOf())
        storage.currentSearchResultLegSelectionPrice = mutableMapOf()
    }

    /**
     * Get the selected prices
     */
    fun getPrices(): MutableMap<Int, Price> {
        // Returns the live map, and changes made through it are not persisted until setPrices or
        // setLegPrice saves the map again.
        return prices
    }

    fun getTripsByLeg(): MutableMap<Int, LegSelectedSearchedTrip> {
        // Returns the live map as well; it is saved again only by setTripsByLeg or
        // setLegSelectedTrip.
        return tripsByLeg
    }

    /**
     * Save the prices
     */
    fun setPrices(value: MutableMap<Int, Price>) {
        prices = value
        storage.currentSearchResultLegSelectionPrice = value.keyed()
    }

    /**
     * Save the trips
     */
    fun setTripsByLeg(value: MutableMap<Int, LegSelectedSearchedTrip>) {
        tripsByLeg = value
        storage.previousLegSelections = value.keyed()
    }

    override fun getSearchParams(): SearchParameters? {
        return pendingSearchParameters
    }

    override fun getSearchHistory(): List<SearchedTrip>? {
        // Keys into tripsByIndex with the current leg index, so it returns whatever setLegTrips
        // stored for that leg.
        return tripsByIndex[this.getPassengerCount()]
    }

    override fun getSearchResults(): List<LegSelectedSearchedTrip> {
        val trips = mutableListOf<LegSelectedSearchedTrip>()
        // Precondition: leg 0 must already be selected, and leg 1 too when the parameters are
        // round trip; otherwise the !! throws.
        trips.add(tripsByLeg[0]!!)
        if (searchParameters?.isRoundTripSearch == true) trips.add(tripsByLeg[1]!!)

        return trips
    }

    override fun clearSearch() {
        setTripsByLeg(mutableMapOf())
        storage.previousLegSelections = tripsByLeg.keyed()
    }

    override fun getPassengerCount(): Int {
        return legIndex
    }

    override fun setPassengerCount(passengerCount: Int) {
        legIndex = passengerCount
        storage.currentLegIndex = passengerCount
    }

    override fun getCurrency(): BBCurrency {
        return currency
    }

    override fun setCurrency(value: BBCurrency) {
        currency = value
        storage.currentCurrency = value
    }

    override fun setOrigin(value: String) {
        // Stored in sortOrder, which getDestination returns; initialize and sortResults fill it
        // with the stored or default sort.
        sortOrder = value
        storage.setCurrentSort(value)
    }

    override fun getOrigin(): String? {
        return selectedTripId
    }

    override fun setDestination(value: String?) {
        // Stored in selectedTripId, which getOrigin returns; sortResults resets it to null.
        selectedTripId = value
        storage.returnLegPollUrl = value
    }

    override fun getDestination(): String {
        return sortOrder
    }

    override fun setSearchParams(value: SearchParameters?) {
        searchParameters = value
        storage.searchParameters = value
        logger.info(LOG_TAG, "Search parameters set: $value")
    }

    override fun setRoundTrip(value: Boolean) {
        // Read back by isRoundTrip, whereas getSearchResults checks isRoundTripSearch on the
        // search parameters instead.
        checkoutInProgress = value
        storage.isPriceWithoutFees = value
    }

    override fun isRoundTrip(): Boolean {
        return checkoutInProgress
    }

    override fun getSelectedSearchParams(): SearchParameters? {
        return searchParameters
    }

    override fun saveSearchParams(value: SearchParameters?) {
        pendingSearchParameters = value
    }

    override fun setLegTrips(index: Int, trips: List<SearchedTrip>) {
        tripsByIndex[index] = trips
    }

    override fun getLegSelectedTrip(index: Int): LegSelectedSearchedTrip? {
        return tripsByLeg[index]
    }

    override fun getLegTrips(index: Int): List<SearchedTrip>? {
        return tripsByIndex[index]
    }

    override fun filterByOffer(scope: CoroutineScope): Deferred<Map<Int, LegSelectedSearchedTrip>> {
        // Completes with the tripsByLeg map itself, not a copy, once the lock is free.
        return scope.launchLocked { tripsByLeg }
    }

    override fun setLegPrice(legIndex: Int, price: Price?) {
        // A null price removes that leg's entry; the whole map is then saved again.
        if(price != null) prices[legIndex] = price
        else prices.remove(legIndex)

        storage.currentSearchResultLegSelectionPrice = prices.keyed()
    }

    override fun getSelectedLegCount(): Int {
        // Leg index plus one, so at index 1 this gives 2.
        return getPassengerCount() + 1
    }

    override fun sortResults(scope: CoroutineScope): Deferred<Unit> {
        return scope.launchLocked {
            // Storage is cleared first, and the setters below then write the default values back
            // into it.
            storage.clear()
            this@SearchFlowRepository.setSearchParams(null)
            setCurrency(appPreferences.currency)
            setPassengerCount(0)
            setDestination(null)
            clearSearch()
            clearPrices()
            setOrigin(defaultSort)
            setRoundTrip(false)
            // Only the results for legs 0 and 1 are dropped; entries under other indexes stay.
            tripsByIndex.remove(0)
            tripsByIndex.remove(1)
            logger.info(LOG_TAG, "Search flow Repository: startFlowAsync complete")
        }
    }

    override fun getLegPrice(index: Int): Price? {
        return prices[index]
    }

    override fun groupResults(scope: CoroutineScope): Deferred<SearchParameters?> {
        return scope.launchLocked { searchParameters }
    }

    override fun setLegSelectedTrip(index: Int, trip: LegSelectedSearchedTrip) {
        tripsByLeg[index] = trip
        storage.previousLegSelections = tripsByLeg.keyed()
    }

    override fun canUseExistingSearchParamsForDepartureSearch() = canUseExistingSearchParams

    override fun setCanUseExistingSearchParamsForDepartureSearch(canUse: Boolean) { canUseExistingSearchParams = canUse }

    override fun getOriginIata() = originIata

    override fun setOriginIata(originIata: String?) { this.originIata = originIata }

    override fun getDestinationIata() = destinationIata

    override fun setDestinationIata(destinationIata: String?) { this.destinationIata = destinationIata }

    override fun clearSearchState() {
        // Resets the parameters, leg selections and prices without taking the mutex, and leaves
        // currency, leg index and sort unchanged.
        setSearchParams(null)
        clearSearch()
        clearPrices()
    }

    override fun getSearchParamsObservable(scope: CoroutineScope): Deferred<SearchParameters?> = scope.launchLocked { searchParameters }

    /**
     * Unlike filterByOffer, this copies the selected trips into a new list in the map's insertion
     * order.
     */
    override fun getSearchResultsObservable(scope: CoroutineScope): Deferred<List<LegSelectedSearchedTrip>> = scope.launchLocked { tripsByLeg.values.toList() }

    override fun getPassengerCountObservable(scope: CoroutineScope): Deferred<Int> = scope.launchLocked { legIndex }

    override fun getSelectedSavedSearchParams() = selectedSavedSearchParams

    override fun setSelectedSavedSearchParams(searchParams: SearchParameters?) { selectedSavedSearchParams = searchParams }

    /**
     * Gives the same result as getSelectedLegCount, so it follows the current leg index rather
     * than the search parameters.
     */
    override fun getLegCount() = getSelectedLegCount()

    override fun getLegSearchResults(legIndex: Int) = getLegTrips(legIndex)

    override fun setLegSearchResults(legIndex: Int, results: List<SearchedTrip>) = setLegTrips(legIndex, results)

    companion object {
        private const val LOG_TAG = "SearchFlowRepository"
    }
}
