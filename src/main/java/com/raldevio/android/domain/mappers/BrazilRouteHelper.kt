package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.udm.SearchedTripResponse

/**
 * Check if the route is a Brazil route by comparing the country code of the origin and the destination
 */
fun SearchedTripResponse?.isBrazilRoute(): Boolean {
    return this.checkBrazilSegments()
}

/**
 * Only the first segment's origin and the last segment's destination are checked. A null trip, an
 * empty segment list or a missing city or country code gives false.
 */
private fun SearchedTripResponse?.checkBrazilSegments(): Boolean {
    val isFirstValidSegmentBR =
        this?.segments?.firstOrNull()?.origin?.city?.countryCode == "BR"
    val isLastValidSegmentBR =
        this?.segments?.lastOrNull()?.destination?.city?.countryCode == "BR"
    return isFirstValidSegmentBR && isLastValidSegmentBR
}
