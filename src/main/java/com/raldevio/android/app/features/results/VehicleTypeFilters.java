/*
 * Builds, once in the static initializer, two maps keyed by ResultsFilterViewModel.FilterType and
 * exposes them through two getters. Both maps share one key order: the four toggle filters, then a
 * ModeOfTransportation key per VehicleType except UNKNOWN, then a DepartureTime key and an
 * ArrivalTime key for every TimeInterval. The getters return the stored maps themselves, which are
 * mutable, so any write through them changes what every later caller sees.
 */
package com.raldevio.android.app.features.results;

import kotlin.Pair;
import kotlin.TuplesKt;

import com.raldevio.android.api.network.models.enums.VehicleType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.ranges.RangesKt;

// Default value per filter (the four toggles off, every known vehicle type and time slot on)
// and the initial count per filter (all zero).
public abstract class VehicleTypeFilters {
    /**
     * Insertion-ordered, since mutableMapOf and the LinkedHashMap parts keep keys in the order
     * they were added.
     */
    private static final Map vehicleTypeFlags;
    private static final Map vehicleTypeCounts;

    static {
        Pair[] flagPairs = new Pair[4];
        ResultsFilterViewModel.FilterType.ETicketOnly eTicketOnly = ResultsFilterViewModel.FilterType.ETicketOnly.INSTANCE;
        Boolean off = Boolean.FALSE;
        flagPairs[0] = TuplesKt.to(eTicketOnly, off);
        flagPairs[1] = TuplesKt.to(ResultsFilterViewModel.FilterType.RefundableOnly.INSTANCE, off);
        flagPairs[2] = TuplesKt.to(ResultsFilterViewModel.FilterType.DirectOnly.INSTANCE, off);
        flagPairs[3] = TuplesKt.to(ResultsFilterViewModel.FilterType.HideUnavailable.INSTANCE, off);
        Map flags = MapsKt.mutableMapOf(flagPairs);
        Iterable vehicleTypes = VehicleType.getEntries();
        ArrayList knownTypes = new ArrayList<>();
        for (Object entry : vehicleTypes) {
            Object candidate;
            Object element = candidate = entry;
            // UNKNOWN gets no ModeOfTransportation key, so it has neither a default flag nor a
            // count.
            if ((VehicleType) candidate != VehicleType.UNKNOWN) {
                knownTypes.add(element);
            }
        }
        // Sizes the map for the list length: mapCapacity turns n into about n / 0.75 + 1, floored
        // at 16; e.g. 5 types give 7, raised to 16, and only 12 or more give more than 16.
        int typeCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(knownTypes, 10)), 16);
        Map typeFlags = new LinkedHashMap<>(typeCapacity);
        for (VehicleType type : (ArrayList<VehicleType>) knownTypes) {
            // Each key is a fresh ModeOfTransportation wrapping the type; a later put with an
            // equal key would overwrite rather than add.
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.ModeOfTransportation(type), Boolean.TRUE);
            typeFlags.put(pair.getFirst(), pair.getSecond());
        }
        // putAll appends after the toggle keys, keeping the toggle-first order.
        flags.putAll(typeFlags);
        Iterable departureSlots = ResultsFilterViewModel.TimeInterval.getEntries();
        int departureCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(departureSlots, 10)), 16);
        Map departureFlags = new LinkedHashMap<>(departureCapacity);
        for (ResultsFilterViewModel.TimeInterval slot : (Iterable<ResultsFilterViewModel.TimeInterval>) departureSlots) {
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.DepartureTime(slot), Boolean.TRUE);
            departureFlags.put(pair.getFirst(), pair.getSecond());
        }
        flags.putAll(departureFlags);
        // Walks the same TimeInterval entries again, so each slot yields both a DepartureTime and
        // an ArrivalTime key.
        Iterable arrivalSlots = ResultsFilterViewModel.TimeInterval.getEntries();
        int arrivalCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrivalSlots, 10)), 16);
        Map arrivalFlags = new LinkedHashMap<>(arrivalCapacity);
        for (ResultsFilterViewModel.TimeInterval slot : (Iterable<ResultsFilterViewModel.TimeInterval>) arrivalSlots) {
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.ArrivalTime(slot), Boolean.TRUE);
            arrivalFlags.put(pair.getFirst(), pair.getSecond());
        }
        flags.putAll(arrivalFlags);
        vehicleTypeFlags = flags;
        // The count map starts with the same four toggles, in the same order as the flag map.
        Map counts = MapsKt.mutableMapOf(TuplesKt.to(ResultsFilterViewModel.FilterType.ETicketOnly.INSTANCE, 0), TuplesKt.to(ResultsFilterViewModel.FilterType.RefundableOnly.INSTANCE, 0), TuplesKt.to(ResultsFilterViewModel.FilterType.DirectOnly.INSTANCE, 0),
                TuplesKt.to(ResultsFilterViewModel.FilterType.HideUnavailable.INSTANCE, 0));
        // Repeats the flag map's filtering so the count map has keys for the same vehicle types.
        Iterable vehicleTypesForCounts = VehicleType.getEntries();
        ArrayList knownTypesForCounts = new ArrayList<>();
        for (Object entry : vehicleTypesForCounts) {
            Object candidate;
            Object element = candidate = entry;
            if ((VehicleType) candidate != VehicleType.UNKNOWN) {
                knownTypesForCounts.add(element);
            }
        }
        int typeCountCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(knownTypesForCounts, 10)), 16);
        Map typeCounts = new LinkedHashMap<>(typeCountCapacity);
        for (VehicleType type : (ArrayList<VehicleType>) knownTypesForCounts) {
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.ModeOfTransportation(type), 0);
            typeCounts.put(pair.getFirst(), pair.getSecond());
        }
        counts.putAll(typeCounts);
        Iterable departureSlotsForCounts = ResultsFilterViewModel.TimeInterval.getEntries();
        int departureCountCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(departureSlotsForCounts, 10)), 16);
        Map departureCounts = new LinkedHashMap<>(departureCountCapacity);
        for (ResultsFilterViewModel.TimeInterval slot : (Iterable<ResultsFilterViewModel.TimeInterval>) departureSlotsForCounts) {
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.DepartureTime(slot), 0);
            departureCounts.put(pair.getFirst(), pair.getSecond());
        }
        counts.putAll(departureCounts);
        // Arrival keys come last, mirroring the flag map so both iterate in one order.
        Iterable arrivalSlotsForCounts = ResultsFilterViewModel.TimeInterval.getEntries();
        int arrivalCountCapacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrivalSlotsForCounts, 10)), 16);
        Map arrivalCounts = new LinkedHashMap<>(arrivalCountCapacity);
        for (ResultsFilterViewModel.TimeInterval slot : (Iterable<ResultsFilterViewModel.TimeInterval>) arrivalSlotsForCounts) {
            Pair pair = TuplesKt.to(new ResultsFilterViewModel.FilterType.ArrivalTime(slot), 0);
            arrivalCounts.put(pair.getFirst(), pair.getSecond());
        }
        counts.putAll(arrivalCounts);
        vehicleTypeCounts = counts;
    }

    /**
     * Returns the shared map, not a copy; a caller that needs its own changes must copy it first.
     */
    public static final Map<ResultsFilterViewModel.FilterType, Boolean> getVehicleTypeFlags() {
        return vehicleTypeFlags;
    }

    /**
     * Also the shared instance; counts written into it persist for every later caller.
     */
    public static final Map<ResultsFilterViewModel.FilterType, Integer> getVehicleTypeCounts() {
        return vehicleTypeCounts;
    }
}
