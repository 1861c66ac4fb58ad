package com.raldevio.android.app.features.results.mappers

import app.model2.AmenityUIModel
import app.resources3.ResourceProvider
import com.raldevio.android.domain.models.ClassAndFare
import unnamed.toAmenityItem

/** The amenities a trip's base fares offer on any of its legs, each once, by name. */
internal fun buildFareAvailability(classesAndFaresPerLeg: Map<Int, ClassAndFare>, resources: ResourceProvider): List<AmenityUIModel> =
    classesAndFaresPerLeg.values.flatMap { it.amenities }.distinct()
        .mapNotNull { it.toAmenityItem(resources) }
        .sortedWith(SearchAmenitiesComparator())
