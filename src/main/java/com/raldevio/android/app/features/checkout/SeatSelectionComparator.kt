/*
 * Orders amenity models by name, using compareValues, which places a null name before any other.
 */
package com.raldevio.android.app.features.checkout

import app.model2.AmenityUIModel

class SeatSelectionComparator : Comparator<AmenityUIModel> {
    override fun compare(a: AmenityUIModel, b: AmenityUIModel): Int {
        return compareValues(a.name, b.name)
    }
}
