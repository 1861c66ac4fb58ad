/*
 * Query keys for passenger searches: travel dates, counts per passenger group, ages, wheelchair
 * needs, and origin and destination as id, place type or geohash. Each constant stores its literal
 * key, which getKey returns.
 */
package com.raldevio.android.app.deeplinking;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PassengerQueryKey {
    OUTBOUND_DATE("outbound_date"),
    RETURN_DATE("return_date"),
    ADULTS("adults"),
    CHILDREN("children"),
    SENIORS("seniors"),
    CHILD_AGES("child_ages"),
    SENIOR_AGES("senior_ages"),
    ADULT_WHEELCHAIR("adult_wheelchair"),
    CHILD_WHEELCHAIR("child_wheelchair"),
    SENIOR_WHEELCHAIR("senior_wheelchair"),
    SENIOR_WHEELCHAIR_AGES("senior_wheelchair_ages"),
    CHILD_WHEELCHAIR_AGES("child_wheelchair_ages"),
    ORIGIN_ID("origin_geo_entity_id"),
    DESTINATION_ID("destination_geo_entity_id"),
    ORIGIN_PLACE_TYPE("origin_place_type"),
    DESTINATION_PLACE_TYPE("destination_place_type"),
    ORIGIN_GEOHASH("origin_geohash"),
    DESTINATION_GEOHASH("destination_geohash");
    
    /**
     * EnumEntries list created once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Exact query-parameter name for this constant, e.g. ORIGIN_ID maps to origin_geo_entity_id.
     */
    private final String key;

    PassengerQueryKey(String str) {
        this.key = str;
    }

    public final String getKey() {
        return this.key;
    }
}
