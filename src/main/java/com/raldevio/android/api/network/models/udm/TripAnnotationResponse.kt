/*
 * Models trip annotations as a sealed hierarchy of Moshi-generated data classes, each of which
 * fixes its AnnotationCategory through the base constructor. The category is never a subclass
 * constructor parameter, so a payload cannot change it. Every variant carries an id, an optional
 * name and a set of segment ids. PriceRelated adds price, deadline, disclaimer, class and fare
 * fields shared by Promo and ExclusiveDeal. The outage, maintenance and disruption variants add
 * start and end info. Because the hierarchy is sealed, a when over its subclasses can be
 * exhaustive.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.AnnotationCategory
import com.raldevio.android.api.network.models.enums.OutageAvailability
import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.api.network.models.enums.ServiceDisruptionRouteType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

const val ANNOTATION_CATEGORY_KEY = "category"

/**
 * The category is set only by each subclass passing a constant here, for example Promo always
 * passes PROMO.
 */
sealed class TripAnnotationResponse(
    @Json(name = "type") val category: AnnotationCategory
) {

    /**
     * Each subclass overrides these with its own constructor properties, so their values come from
     * that subclass's JSON fields.
     */
    abstract val id: String
    abstract val name: String?
    abstract val segmentIds: Set<String>

    /**
     * The constructor declares id, name and segmentIds as overriding properties; Promo and
     * ExclusiveDeal override them again and pass the same values up, so both levels agree.
     */
    sealed class PriceRelated(
        category: AnnotationCategory,
        override val id: String,
        override val name: String?,
        override val segmentIds: Set<String>
    ) : TripAnnotationResponse(category) {
        // These stay abstract so that each concrete subclass declares them as its own Moshi-mapped
        // constructor properties.
        abstract val priceDelta: PricesResponse?
        abstract val availableUntil: TimeResponse?
        abstract val disclaimers: Map<String, List<String>>?
        abstract val classIds: Set<String>?
        abstract val fareIds: Set<String>?
    }

    /**
     * In JSON only id and segment_ids are required; every other field falls back to null when its
     * key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class Promo(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>,
        @Json(name = "price_delta") override val priceDelta: PricesResponse? = null,
        @Json(name = "available_until") override val availableUntil: TimeResponse? = null,
        @Json(name = "disclaimers") override val disclaimers: Map<String, List<String>>? = null,
        @Json(name = "class_ids") override val classIds: Set<String>? = null,
        @Json(name = "fare_ids") override val fareIds: Set<String>? = null
    ): PriceRelated(AnnotationCategory.PROMO, id, name, segmentIds)

    /**
     * Has the same fields and JSON names as Promo and differs only in its class and its fixed
     * EXCLUSIVE_DEAL category.
     */
    @JsonClass(generateAdapter = true)
    data class ExclusiveDeal(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>,
        @Json(name = "price_delta") override val priceDelta: PricesResponse? = null,
        @Json(name = "available_until") override val availableUntil: TimeResponse? = null,
        @Json(name = "disclaimers") override val disclaimers: Map<String, List<String>>? = null,
        @Json(name = "class_ids") override val classIds: Set<String>? = null,
        @Json(name = "fare_ids") override val fareIds: Set<String>? = null

    ) : PriceRelated(AnnotationCategory.EXCLUSIVE_DEAL, id, name, segmentIds)

    /**
     * Maps the JSON key impact to availability as an OutageAvailability enum; its category is
     * SOURCE_OUTAGE.
     */
    @JsonClass(generateAdapter = true)
    data class TechnicalOutage(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>,
        @Json(name = "starts_at") val startsAt: OutagesDateInfoResponse? = null,
        @Json(name = "ends_at") val endsAt: OutagesDateInfoResponse? = null,
        @Json(name = "impact") val availability: OutageAvailability? = null
    ) : TripAnnotationResponse(AnnotationCategory.SOURCE_OUTAGE)

    /**
     * Has the same fields and mappings as TechnicalOutage, with the category SOURCE_MAINTENANCE.
     */
    @JsonClass(generateAdapter = true)
    data class SourceMaintenance(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>,
        @Json(name = "starts_at") val startsAt: OutagesDateInfoResponse? = null,
        @Json(name = "ends_at") val endsAt: OutagesDateInfoResponse? = null,
        @Json(name = "impact") val availability: OutageAvailability? = null
    ) : TripAnnotationResponse(AnnotationCategory.SOURCE_MAINTENANCE)

    /**
     * Carries only the three base fields, with segment_ids required.
     */
    @JsonClass(generateAdapter = true)
    data class SellingOut(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>
    ) : TripAnnotationResponse(AnnotationCategory.SELLING_OUT)

    /**
     * Unlike the outage variants, impact here stays a raw string, while cause and route_type map
     * to enums and more_info maps to moreInfoUrl.
     */
    @JsonClass(generateAdapter = true)
    data class ServiceDisruption(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String>,
        @Json(name = "starts_at") val startsAt: OutagesDateInfoResponse? = null,
        @Json(name = "ends_at") val endsAt: OutagesDateInfoResponse? = null,
        @Json(name = "impact") val impact: String? = null,
        @Json(name = "cause") val cause: ServiceDisruptionCause? = null,
        @Json(name = "route_type") val routeType: ServiceDisruptionRouteType? = null,
        @Json(name = "more_info") val moreInfoUrl: String? = null
    ): TripAnnotationResponse(AnnotationCategory.SERVICE_DISRUPTION)

    /**
     * Every field has a default (id "-1", no name, an empty segment set), so Unknown() needs no
     * data; it is the only variant whose segment_ids may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Unknown(
        @Json(name = "id") override val id: String = "-1",
        @Json(name = "name") override val name: String? = null,
        @Json(name = "segment_ids") override val segmentIds: Set<String> = emptySet()
    ): TripAnnotationResponse(AnnotationCategory.UNKNOWN)
}
