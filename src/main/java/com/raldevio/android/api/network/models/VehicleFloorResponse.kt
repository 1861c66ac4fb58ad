/*
 * Holds one floor: a level number and a two-dimensional grid of cells, decoded by Moshi and passed
 * as a Parcelable.
 */
package com.raldevio.android.api.network.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class VehicleFloorResponse(
    @Json(name = "level")
    val level: Int,
    @Json(name = "cells")
    val cells: Array<Array<VehicleCellResponse>>
) : Parcelable {

    // Compares the cell grid by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleFloorResponse

        if (level != other.level) return false
        if (!cells.contentDeepEquals(other.cells)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level
        // Hashes the grid by content with contentDeepHashCode, so floors that equals treats as
        // equal also share a hash code.
        result = 31 * result + cells.contentDeepHashCode()
        return result
    }
}
