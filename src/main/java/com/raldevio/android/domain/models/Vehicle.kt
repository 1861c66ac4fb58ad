/*
 * Adds accessors on SegmentVehicleResponse. Service name and number come only from the Train
 * variant, and every other variant yields null. Seat selection is offered only for a Bus whose
 * layout is neither null nor empty; every other variant gives false.
 */
package com.raldevio.android.domain.models

import com.raldevio.android.api.network.models.udm.SegmentVehicleResponse

val SegmentVehicleResponse.serviceName: String?
    get() = when (this) {
        is SegmentVehicleResponse.Train -> {
            this.serviceName
        }
        else -> {
            null
        }
    }

val SegmentVehicleResponse.serviceNumber: String?
    get() = when (this) {
        is SegmentVehicleResponse.Train -> {
            this.serviceNumber
        }
        else -> {
            null
        }
    }

fun SegmentVehicleResponse.supportsSeatSelection(): Boolean =
    when (this) {
        is SegmentVehicleResponse.Bus -> {
            !this.layout.isNullOrEmpty()
        }
        else -> {
            false
        }
    }
