/*
 * Ties segment ids to their trip prices under one id, with an optional source name.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceGroup(
    val id: String,
    val segmentIds: List<String>,
    val prices: TripPrices,
    val sourceName: String? = null,
) : Parcelable
