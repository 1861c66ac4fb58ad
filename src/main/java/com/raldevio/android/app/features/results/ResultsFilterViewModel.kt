/*
 * Holds the results screen's filter state and per-filter counts, and stores each map in a
 * SavedStateHandle so it survives recreation. The UI edits a draft map (tempFilters) through
 * setFilterEnabled, toggleHideUnavailable or the reset and merge helpers. applyFilters copies the
 * draft into activeFilters and dispatches a tracking event for each entry that differs.
 * updateFilterCounts fills viewState with how many of the given departures each filter matches,
 * and when trip search is enabled it also adds or prunes class name keys in the draft.
 */
package com.raldevio.android.app.features.results

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.events2.ToggleFilters
import com.raldevio.android.api.network.models.enums.VehicleType
import ai.prompt.AssistantSettings
import app.results.filter.arrivalTimeFilter
import app.results.filter.classNameFilter
import app.results.filter.departureTimeFilter
import app.results.filter.directFilter
import app.results.filter.flexibleFilter
import app.results.filter.refundableFilter
import app.results.filter.sortedClassNames
import app.results.filter.vehicleTypeFilter
import app.results.filter.wifiFilter
import kotlinx.parcelize.Parcelize
import app.model2.AnnotationStyles
import app.tracking2.TrackerDispatcher
import app.money.MapUtils
import app.ui.base.BaseViewModel

class ResultsFilterViewModel(
    private val tracker: TrackerDispatcher,
    private val appFeatures: AssistantSettings,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Keys of all three state maps; they are Parcelable so the maps can be written into the
     * SavedStateHandle, and data objects and data classes give the value equality that map lookups
     * need.
     */
    sealed class FilterType : Parcelable {
        @Parcelize
        data object ETicketOnly : FilterType()

        @Parcelize
        data object RefundableOnly : FilterType()

        @Parcelize
        data object DirectOnly : FilterType()

        @Parcelize
        data object HideUnavailable : FilterType()

        @Parcelize
        data class ModeOfTransportation(
            val vehicleType: VehicleType,
        ) : FilterType()

        @Parcelize
        data class ClassName(
            val className: String,
        ) : FilterType()

        @Parcelize
        data class DepartureTime(
            val timeInterval: TimeInterval,
        ) : FilterType()

        @Parcelize
        data class ArrivalTime(
            val timeInterval: TimeInterval,
        ) : FilterType()
    }

    /**
     * Hour bounds handed to departureTimeFilter and arrivalTimeFilter; the three ranges share
     * edges (0-11, 11-17, 17-24), so which side an hour such as 11 falls on depends on those
     * filters.
     */
    enum class TimeInterval(
        val startHour: Int,
        val endHour: Int,
    ) {
        EARLY(0, 11),
        MIDDAY(11, 17),
        LATE(17, 24),
    }

    /**
     * Count per filter for the current departures, written only by updateFilterCounts.
     */
    val viewState: MutableLiveData<Map<FilterType, Int>> by lazy {
        createViewState()
    }

    /**
     * Filters currently applied to the results; replaced only by applyFilters.
     */
    val activeFilters: MutableLiveData<Map<FilterType, Boolean>> by lazy {
        createActiveFilters()
    }

    /**
     * Draft selection edited before it is applied; starts equal to activeFilters when the handle
     * has no saved entry.
     */
    val tempFilters: MutableLiveData<Map<FilterType, Boolean>> by lazy {
        createTempFilters()
    }

    /**
     * getLiveData uses the default only when the handle has no value under this key, so restored
     * state wins over the defaults.
     */
    private fun createViewState() = savedStateHandle.getLiveData<Map<FilterType, Int>>("STATE_VIEW", VehicleTypeFilters.getVehicleTypeCounts())

    private fun createTempFilters() =
        savedStateHandle.getLiveData<Map<FilterType, Boolean>>("STATE_TEMP_FILTERS", VehicleTypeFilters.getVehicleTypeFlags())

    private fun createActiveFilters() =
        savedStateHandle.getLiveData<Map<FilterType, Boolean>>("STATE_ACTIVE_FILTERS", VehicleTypeFilters.getVehicleTypeFlags())

    private fun countDeparturesInTimeInterval(
        departures: List<AnnotationStyles>,
        timeInterval: ResultsFilterViewModel.TimeInterval,
    ): Int {
        return departures.count {
            departureTimeFilter(it, timeInterval)
        }
    }

    private fun countArrivalsInTimeInterval(
        departures: List<AnnotationStyles>,
        timeInterval: ResultsFilterViewModel.TimeInterval,
    ): Int = departures.count { arrivalTimeFilter(it, timeInterval) }

    private fun countDirectOnly(departures: List<AnnotationStyles>): Int = departures.count { directFilter(it) }

    private fun countRefundableOnly(departures: List<AnnotationStyles>): Int = departures.count { wifiFilter(it) }

    private fun countUnavailable(departures: List<AnnotationStyles>): Int =
        departures.count {
            flexibleFilter(it)
        }

    private fun countClassName(
        departures: List<AnnotationStyles>,
        className: String,
    ): Int = departures.count { classNameFilter(it, className) }

    private fun countETicketOnly(departures: List<AnnotationStyles>): Int =
        departures.count {
            refundableFilter(
                it,
            )
        }

    /**
     * The single-element set checks one vehicle type at a time, so each ModeOfTransportation key
     * gets its own count.
     */
    private fun countVehicleType(
        departures: List<AnnotationStyles>,
        vehicleType: VehicleType,
    ): Int = departures.count { vehicleTypeFilter(it, setOf(vehicleType)) }

    /**
     * Turns each changed entry into one tracking event. Vehicle type and class name events carry
     * the raw string value. Every other key maps to a fixed FilterValue, and departure and arrival
     * intervals map to separate values.
     */
    private fun toFilterItems(filters: Map<FilterType, Boolean>): List<ToggleFilters> {
        val toggledFilters: MutableList<ToggleFilters> = mutableListOf()
        for ((key, value) in filters) {
            val filterItem =
                when (key) {
                    is ResultsFilterViewModel.FilterType.ETicketOnly ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.QUICK_FILTER,
                            ToggleFilters.FilterValue.QUICK_FILTER_ETICKET,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.DirectOnly ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.QUICK_FILTER,
                            ToggleFilters.FilterValue.QUICK_FILTER_DIRECT,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.RefundableOnly ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.QUICK_FILTER,
                            ToggleFilters.FilterValue.QUICK_FILTER_REFUNDABLE,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.HideUnavailable ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.QUICK_FILTER,
                            ToggleFilters.FilterValue.QUICK_FILTER_UNAVAILABLE,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.ModeOfTransportation ->
                        ToggleFilters(
                            ToggleFilters.FilterType.VEHICLE_TYPE,
                            key.vehicleType.value,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.ClassName ->
                        ToggleFilters(
                            ToggleFilters.FilterType.SEAT_TYPE,
                            key.className,
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.DepartureTime ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.TIME_RANGE,
                            when (key.timeInterval) {
                                ResultsFilterViewModel.TimeInterval.EARLY ->
                                    ToggleFilters.FilterValue.TIME_RANGE_EARLY_DEPARTURE
                                ResultsFilterViewModel.TimeInterval.MIDDAY ->
                                    ToggleFilters.FilterValue.TIME_RANGE_MIDDAY_DEPARTURE
                                ResultsFilterViewModel.TimeInterval.LATE ->
                                    ToggleFilters.FilterValue.TIME_RANGE_LATE_DEPARTURE
                            },
                            value,
                        )
                    is ResultsFilterViewModel.FilterType.ArrivalTime ->
                        ToggleFilters.create(
                            ToggleFilters.FilterType.TIME_RANGE,
                            when (key.timeInterval) {
                                ResultsFilterViewModel.TimeInterval.EARLY ->
                                    ToggleFilters.FilterValue.TIME_RANGE_EARLY_ARRIVAL
                                ResultsFilterViewModel.TimeInterval.MIDDAY ->
                                    ToggleFilters.FilterValue.TIME_RANGE_MIDDAY_ARRIVAL
                                ResultsFilterViewModel.TimeInterval.LATE ->
                                    ToggleFilters.FilterValue.TIME_RANGE_LATE_ARRIVAL
                            },
                            value,
                        )
                }
            toggledFilters.add(filterItem)
        }
        return toggledFilters
    }

    /*
    Applies the given filters, or the temporary filters (tempFilters), as the active filters (activeFilters)
    and tracks every filter that changed.
    It is also called when 'Hide Unavailable' is toggled.
     */
    fun applyFilters(updatedFilters: Map<FilterType, Boolean>? = null) {
        // An explicit map takes priority; with no argument and no draft there is nothing to apply.
        val tempFilters = updatedFilters ?: this.tempFilters.value ?: return

        val actualActiveFilters = activeFilters.value!!
        // Only entries reported by MapUtils.diff are tracked, so unchanged filters produce no
        // events.
        val changedFilters = MapUtils.diff(tempFilters, actualActiveFilters)
        // Returning early also skips reassigning activeFilters, so observers are not notified when
        // nothing changed.
        if (changedFilters.isEmpty()) return

        val toggledFilters = toFilterItems(changedFilters)
        toggledFilters.forEach { filterItem -> tracker.dispatchTrack(filterItem) }

        // Assigned after tracking, so the applied map is exactly the one whose changes were
        // reported.
        activeFilters.value = tempFilters
    }

    fun updateFilterCounts(departures: List<AnnotationStyles>) {
        // Rebuilt from scratch on each call, so counts from a previous departure list never
        // linger.
        val counters: MutableMap<FilterType, Int> =
            mapOf(
                FilterType.ETicketOnly to countETicketOnly(departures),
                FilterType.RefundableOnly to countRefundableOnly(departures),
                FilterType.DirectOnly to countDirectOnly(departures),
                FilterType.HideUnavailable to countUnavailable(departures),
            ).toMutableMap()

        // UNKNOWN is left out, so it never gets a count entry.
        counters.putAll(
            VehicleType.entries.filterNot { vehicleType ->
                vehicleType == VehicleType.UNKNOWN
            }.map { vehicleType ->
                FilterType.ModeOfTransportation(vehicleType) to countVehicleType(departures, vehicleType)
            }.toMap(),
        )

        /*
        Class Name filters should be enabled by default.
        Class Name filters no longer present in the departures are removed.
         */
        if (appFeatures.isTripSearchEnabled) {
            // Example: departures with class names A and B, and a draft holding ClassName(A)=false
            // and ClassName(C)=false, give a draft with A still false, B added as true and C
            // dropped; counts are added for A and B.
            val classNameFilters: MutableSet<FilterType.ClassName> = mutableSetOf()
            departures.sortedClassNames().forEach { className ->
                classNameFilters.add(FilterType.ClassName(className))
                // A new ClassName instance still matches the set entry because data classes
                // compare by value.
                counters[FilterType.ClassName(className)] = countClassName(departures, className)
            }

            // Only the draft is changed here; activeFilters keeps stale class names until
            // applyFilters runs.
            val filters = this.tempFilters.value!!.toMutableMap()
            classNameFilters.forEach {
                filters[it] = filters.getOrDefault(it, true)
            }
            tempFilters.value =
                filters.filterKeys { key ->
                    key !is FilterType.ClassName || key in classNameFilters
                }
        }

        /*
         * Counters for the departure time ranges and for the arrival time ranges.
         */

        counters.putAll(
            TimeInterval.entries.map { timeRange ->
                FilterType.DepartureTime(timeRange) to countDeparturesInTimeInterval(departures, timeRange)
            }.toMap(),
        )

        counters.putAll(
            TimeInterval.entries.map { timeRange ->
                FilterType.ArrivalTime(timeRange) to countArrivalsInTimeInterval(departures, timeRange)
            }.toMap(),
        )

        // Published once, after every count is in, so observers never see a partial map.
        viewState.value = counters
    }

    /*
     * Resets the temporary filters to their defaults, keeping every class name filter enabled.
     */
    fun resetClassNameFilters() {
        // Class name keys are kept but all set to true. Every other key is replaced by the
        // defaults from VehicleTypeFilters; on a shared key the right-hand side of the plus wins.
        val classNameFilters = tempFilters.value?.keys?.filterIsInstance<FilterType.ClassName>() ?: emptyList()
        tempFilters.value = VehicleTypeFilters.getVehicleTypeFlags() + classNameFilters.map { it to true }
    }

    /**
     * Resets each draft entry to its applied value, or to true when activeFilters lacks that key
     * or is null. Example: draft {DirectOnly=true, ClassName(A)=false} and active
     * {DirectOnly=false} become {DirectOnly=false, ClassName(A)=true}. Keys only in activeFilters
     * are not added.
     */
    fun mergeActiveFilterStates() {
        val activeFilters = activeFilters.value
        val tempFilters = tempFilters.value

        // postValue delivers the map later on the main thread, so reading tempFilters.value right
        // after this call still returns the old draft.
        this.tempFilters.postValue(
            tempFilters?.mapValues { activeFilters?.get(it.key) ?: true },
        )
    }

    /**
     * Flips the flag in the draft and applies that map at once, so this toggle takes effect
     * without a separate apply step.
     */
    fun toggleHideUnavailable() {
        val filters = tempFilters.value!!
        val updatedFilters = filters.toMutableMap()
        // Expects the draft to already hold a HideUnavailable entry; the non-null assertion throws
        // otherwise.
        updatedFilters[FilterType.HideUnavailable] = !filters[FilterType.HideUnavailable]!!
        tempFilters.value = updatedFilters
        applyFilters(updatedFilters)
    }

    fun setFilterEnabled(
        filter: FilterType,
        isEnabled: Boolean,
    ) {
        // Does nothing while the draft is null. Only the draft changes, so applyFilters must run
        // for the choice to reach activeFilters.
        tempFilters.value?.let { filters ->
            tempFilters.value = filters.toMutableMap().apply { this[filter] = isEnabled }
        }
    }
}
